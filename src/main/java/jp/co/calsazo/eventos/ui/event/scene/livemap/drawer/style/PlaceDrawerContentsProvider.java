/*
 * Fills the live-map drawer with one place's details and keeps its favorite button in step with
 * stored favorites. layoutContents must run first: it inflates the views, reads the place by
 * placeId, and caches the views that setHeightForContentView later resizes. A favorite tap flips
 * the button at once and queues the stored update on a Handler, while isFavorited re-reads storage
 * on every call. Reaching the top of the drawer posts an event carrying the place title; leaving
 * posts the opposite event and resyncs the button.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.handler.UpdateFavoriteHandler;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.event.worker.FavoriteWorker;
import jp.co.calsazo.eventos.db.event.worker.PlaceWorker;
import jp.co.calsazo.eventos.model.event.PlaceModel;
import jp.co.calsazo.eventos.ui.base.view.GeneralWebView;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack.PlaceDrawerAction;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEventContext;
import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.model.TopPlaceTitleBarViewModel;

import org.greenrobot.eventbus.EventBus;

import xyz.hanks.library.bang.SmallBangView;

/**
 * Drawerに場所コンテンツ要素を表示させるDrawerProvider
 */
public final class PlaceDrawerContentsProvider extends DrawerContentsProvider
{
    /**
     * 名前
     */
    private String name;
    /**
     * WebView
     */
    private GeneralWebView webView;
    /**
     * スクロールエリア
     */
    private ScrollView scrollView;
    /**
     * WebViewを含むコンテンツのレイアウト
     */
    private ConstraintLayout contentLayout;
    /**
     * お気に入りボタン
     */
    private SmallBangView favorite_check;
    /**
     * 場所ID
     */
    private int placeId = 0;
    /**
     * コンテンツID
     */
    private int contentId = 0;

    /**
     * @param drawerController
     * @param contentId
     * @param placeId
     */
    public PlaceDrawerContentsProvider(@NonNull final DrawerController drawerController, final int contentId, final int placeId)
    {
        // Both ids stay fixed for the life of this provider and key the place lookup, the favorite
        // record, the drawer action and the title event.
        super(drawerController);
        this.contentId = contentId;
        this.placeId = placeId;
    }

    @Override
    void layoutContents()
    {
        // Returns quietly when the drawer has no content area, leaving the cached views unset.
        final ConstraintLayout layout = (ConstraintLayout) getDrawerController().findViewById(R.id.live_map_drawer_content_area);
        if (layout == null) {
            return;
        }
        // Cleared first so views from a previous provider do not stack under the new ones.
        layout.removeAllViews();
        // Passing the area as root attaches the inflated views to it and returns the root itself,
        // so contentsView is the content area and later lookups search inside it.
        final ConstraintLayout contentsView = (ConstraintLayout)LayoutInflater.from(getDrawerController().getContext()).inflate(R.layout.block_live_map_drawer_place_webview, layout);
        contentsView.findViewById(R.id.live_map_content_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header asks the controller to expand the panel through its delayed
                // state change.
                drawerController.delayPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        TextView titleView = contentsView.findViewById(R.id.title);
        TextView detailView = contentsView.findViewById(R.id.detail);
        favorite_check = (SmallBangView) contentsView.findViewById(R.id.favorite_check);

        webView = contentsView.findViewById(R.id.web_view);
        scrollView = contentsView.findViewById(R.id.scroll_view);
        contentLayout = (ConstraintLayout) contentsView.findViewById(R.id.live_map_webview_drawer_content_layout);

        // 場所情報の取得
        final PlaceWorker placeWorker = new PlaceWorker();
        // Reads the place record synchronously from storage; its name and HTML feed the title, the
        // web view and the favorite update.
        final PlaceModel model = placeWorker.getPlaceById(placeId);
        name = model.name;

        titleView.setText(name);

        { // init favorite button
            favorite_check.setSelected(isFavorited());
            favorite_check.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The new state is the inverse of what storage holds now, not of the button's
                    // current look.
                    final boolean isSharedWith = ! isFavorited();
                    v.setSelected(isSharedWith);

                    // Posting queues the update on this thread's looper, so it runs after this
                    // click returns rather than inside it.
                    Handler mHandler = new Handler();
                    mHandler.post(new UpdateFavoriteHandler(Module.MODULE_ID_PLACE,
                            contentId, placeId, model.name, isSharedWith));

                    // The burst animation plays only when adding a favorite, not when removing
                    // one.
                    if(isSharedWith) {
                        ((SmallBangView) v).likeAnimation();
                    }
                }
            });
        }
        // 場所の詳細HTMLを表示
        webView.setHtml(model.outputHtml);

        // スクロールエリアとしてスクロールビューを登録
        getDrawerController().setScrollableView(scrollView);
    }

    /**
     * 現在のプレースがお気に入りに登録されているかどうか
     * @return 登録済みならtrue
     */
    private boolean isFavorited(){
        // A record found for the place module with this content and place id counts as favorited;
        // null means not.
        return (new FavoriteWorker()).getByDetailId(Module.MODULE_ID_PLACE, contentId, placeId) != null;
    }

    @Override
    protected void setHeightForContentView(int minimizedValue)
    {
        // Relies on layoutContents having set contentLayout and scrollView; the whole content
        // block takes the full minimized height.
        final ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams)contentLayout.getLayoutParams();
        contentLayoutParams.height = minimizedValue;
        contentLayout.setLayoutParams(contentLayoutParams);

        // スクロールエリアの高さはヘッダー分を差し引いた値にする
        final ViewGroup.LayoutParams webViewDrawerLayoutParams = scrollView.getLayoutParams();
        // The header dimension comes back as float pixels and is truncated, e.g. minimized 600 and
        // a 120.5 header give 600 - 120 = 480.
        webViewDrawerLayoutParams.height = minimizedValue - (int)drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_place_header);
        scrollView.setLayoutParams(webViewDrawerLayoutParams);
    }

    @Override
    protected void setAction()
    {
        if (drawerController == null) return;
        // Hands the controller a place action carrying the same content and place ids.
        drawerController.setAction(new PlaceDrawerAction(contentId, placeId));
    }

    @Override
    protected float heightForAboveSpaceFromBottomOfSearchBar()
    {
        // Header height plus one pixel, so a 120 header reserves 121 above the search bar's
        // bottom.
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_place_header) + 1;
    }

    @Override
    protected float heightForMinimizedDrawer()
    {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_stage_minimum_height);
    }

    @Override
    protected float heightForDrawerPeekContents()
    {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_stage_peek_height);
    }

    @Override
    public void drawerDidReachTop()
    {
        final TopPlaceTitleBarViewModel modelForTitle = new TopPlaceTitleBarViewModel(contentId, placeId, name);
        final DrawerEventContext context = new DrawerEventContext(modelForTitle);
        EventBus.getDefault().post(new DrawerEvent.OnDrawerDidReachTop(context));
    }

    @Override
    public void drawerDidLeaveTop()
    {
        EventBus.getDefault().post(new DrawerEvent.OnDrawerDidLeaveTop());
        // The leave event is posted even when layout never ran; only the button refresh is
        // skipped.
        if(favorite_check == null){
            return;
        }
        // Re-reads storage so the button matches the stored favorite after time spent at the top.
        favorite_check.setSelected(isFavorited());
    }

    @Override
    public boolean shouldSHowOverlayToolBar()
    {
        // Place drawers always request the overlay toolbar, unlike the search and top drawers.
        return true;
    }
}
