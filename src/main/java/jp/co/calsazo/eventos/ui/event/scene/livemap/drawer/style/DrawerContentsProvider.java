/*
 * Base class for live-map drawer contents: each subclass supplies its views, action and height
 * dimensions, and this class turns those into the sliding panel's sizes. layout() runs setAction,
 * setHeight, layoutContents and setHeightForContentView in that order, then posts the bottom
 * offset for the map. setHeight derives the content area, the maximum drawer height, the movable
 * range and the anchor ratio, and leaves the panel ANCHORED. clean() empties the content area,
 * clears the scrollable view and posts a leave-top event.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.util.ComponentSizeUtil;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * ライブマップDrawerに表示するViewを各種オブジェクトを元に生成・インフレートするクラスの抽象クラス
 */
public abstract class DrawerContentsProvider {
    /**
     * コンテンツを描写する領域の高さ
     * {@link #setHeight()}で、画面の高さからステータスバーとツールバーの高さを引き、SearchBarからの距離を足した高さを設定している
     */
    private float heightForContentArea = 0f;

    /**
     * Drawerが移動できる範囲の高さ
     * {@link #setHeight()}で、コンテンツ領域の高さにハンドルの高さを足した値から
     * 最小化時のDrawer高さを引いたものに設定
     */
    private float drawerRangeHeight = 0f;

    /**
     * Drawerが最小化されている状態の高さ (ハンドルの高さを含む)
     */
    private final float minimumDrawerHeight;

    /**
     * Drawerハンドル部分の高さ
     */
    private final float drawerHandleHeight;

    /**
     * アンカーポイントの位置 ({@link #drawerRangeHeight}から算出する)
     */
    private float anchorOffsetRatio = 0f;

    /**
     * TopToolBarの下部位置
     */
    private float toolBarBottomOffsetRatio = 0f;

    @NonNull
    final DrawerController drawerController;

    /**
     * heightForMinimizedDrawer is an override called during construction, before the subclass's
     * own fields are assigned, so overrides may use only drawerController, which is set on the
     * line before.
     */
    DrawerContentsProvider(@NonNull DrawerController drawerController) {
        this.drawerController = drawerController;
        drawerHandleHeight = drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_handle_height);
        minimumDrawerHeight = drawerHandleHeight + heightForMinimizedDrawer();
    }

    @NonNull DrawerController getDrawerController() {
        return drawerController;
    }

    /**
     * If the content area is missing, it returns before clearing the scrollable view or posting
     * the leave-top event.
     */
    public void clean() {
        ConstraintLayout conentsArea = drawerController.findViewById(R.id.live_map_drawer_content_area);
        if (conentsArea == null) return;
        conentsArea.removeAllViews();

        drawerController.setScrollableView(null);
        EventBus.getDefault().post(new DrawerEvent.OnDrawerDidLeaveTop());
    }

    /**
     * Example: screen 2000, status bar 60, toolbar 140 and above-space 0 give a content area of
     * 1800. A handle of 40 makes maxHeight 1840. A minimized height of 160 gives a minimum of 200
     * and a range of 1640. A peek height of 410 then gives an anchor ratio of 410 / 1640 = 0.25.
     */
    private void setHeight() {
        // The context is cast to Activity to read the status bar height, so the controller's
        // context must be an Activity.
        heightForContentArea = ComponentSizeUtil.getScreenHeight()
                        - ComponentSizeUtil.getStatusBarHeight((Activity) drawerController.getContext())
                        - drawerController.getContext().getResources().getDimension(R.dimen.live_map_tool_bar_height)
                        + heightForAboveSpaceFromBottomOfSearchBar();

        float maxHeight = heightForContentArea + drawerHandleHeight;

        ConstraintLayout drawerLayout = drawerController.findViewById(R.id.live_map_drawer_layout);
        // The int cast drops any fractional pixel.
        drawerLayout.setMaxHeight((int) maxHeight);

        drawerController.setPanelHeight((int) minimumDrawerHeight);
        drawerRangeHeight = maxHeight - minimumDrawerHeight;
        anchorOffsetRatio = heightForDrawerPeekContents() / drawerRangeHeight;
        drawerController.setAnchorPoint(anchorOffsetRatio);
        // A fixed ratio, not derived from the heights above.
        toolBarBottomOffsetRatio = 0.99f;

        drawerController.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    /**
     * setHeight must precede setHeightForContentView because it computes heightForContentArea.
     * layoutContents must also come first because it binds the views being resized.
     */
    public void layout() {
        setAction();
        setHeight();
        layoutContents();
        setHeightForContentView((int) heightForContentArea);

        // The offset is the minimum height plus the peek height, so the example above posts 200 +
        // 410 = 610.
        EventBus.getDefault().post(new DrawerEvent.OnUpdateBottomOffset((int) (minimumDrawerHeight + heightForDrawerPeekContents())));
    }

    /**
     * This getter, the anchor ratio and the toolbar ratio return 0 until layout() has run; the
     * minimum height is fixed at construction.
     */
    public float getDrawerRangeHeight() {
        return drawerRangeHeight;
    }

    public float getMinimumDrawerHeight() {
        return minimumDrawerHeight;
    }

    public float getAnchorOffsetRatio() {
        return anchorOffsetRatio;
    }

    public float getToolBarBottomOffsetRatio() {
        return toolBarBottomOffsetRatio;
    }

    /**
     * 要素のViewを描写する
     */
    abstract void layoutContents();

    /**
     * アクションを登録する
     */
    abstract void setAction();

    /**
     * コンテンツ領域のViewの高さをセットする
     * @param height コンテンツ領域の高さ
     */
    protected abstract void setHeightForContentView(int height);

    /**
     * SearchBarからの距離を定義
     *
     * @return SearchBarからの距離
     */
    protected abstract float heightForAboveSpaceFromBottomOfSearchBar();

    /**
     * 最小化されているDrawerの高さを返却 (ハンドルの高さは含まない)
     * @return 最小化されている高さ
     */
    protected abstract float heightForMinimizedDrawer();

    /**
     * ドロワーが最小化されている場合に表示されるコンテンツ領域の高さ
     * @return ドロワーが最小化されている場合のコンテンツ領域の高さ
     */
    protected abstract float heightForDrawerPeekContents();

    /**
     * Drawerの最上部に到着した時の処理
     */
    public abstract void drawerDidReachTop();

    /**
     * Drawerの最上部から離れた時の処理
     */
    public abstract void drawerDidLeaveTop();

    /**
     * DrawerがToolBarをオーバレイ表示しなければならない場合はtrue、それ以外はfalseを返す
     * @return ToolBarをオーバレイ表示するかどうか
     */
    public abstract boolean shouldSHowOverlayToolBar();
}
