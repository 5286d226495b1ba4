/*
 * Fills the live-map drawer with one booth's details: image, title, tag, category names, a
 * favorite toggle and an HTML body, all read from the local database when the base class's
 * layout() calls layoutContents. The base class calls setAction, then its own sizing, then
 * layoutContents, then setHeightForContentView, so the view fields bound in initialize are set
 * before the height pass uses them. The toggle's selected state is read from the stored favorite
 * record during layout and again each time the drawer leaves the top. The title captured during
 * layout feeds the title bar model posted when the drawer reaches the top.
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
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.FavoriteWorker;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.db.event.worker.ViewHistoryWorker;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.ui.base.view.GeneralWebView;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack.BoothDrawerAction;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEventContext;
import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.model.TopBoothTitleBarViewModel;

import org.greenrobot.eventbus.EventBus;

import xyz.hanks.library.bang.SmallBangView;

public final class BoothDrawerContentsProvider extends DrawerContentsProvider {

    /**
     * boothId and contentId together key every booth lookup here: details, categories, favorites,
     * view history and the registered action. contentId is the value passed in, not
     * drawerController.getContentId(), which is used only for the live-map base record.
     */
    private int boothId = 0;
    private int contentId = 0;
    private ConstraintLayout contentLayout;
    private ScrollView scrollView;
    private GeneralWebView webView;
    private SmallBangView favorite_check;
    /**
     * Stays null until layoutContents has run, so a drawerDidReachTop before layout posts a title
     * bar model with a null title.
     */
    private String title;

    public BoothDrawerContentsProvider(@NonNull DrawerController drawerController, int contentId, int boothId) {
        super(drawerController);
        this.contentId = contentId;
        this.boothId = boothId;
    }

    @Override
    void layoutContents() {
        ConstraintLayout contentsArea = getDrawerController().findViewById(R.id.live_map_drawer_content_area);
        if (contentsArea == null) {
            return;
        }
        contentsArea.removeAllViews();

        // inflate with a non-null root attaches the layout to contentsArea and returns that root,
        // so drawerContent is contentsArea itself, which is why the ConstraintLayout cast holds.
        ConstraintLayout drawerContent = (ConstraintLayout) LayoutInflater.from(getDrawerController().getContext())
                .inflate(R.layout.block_live_map_drawer_webview, contentsArea);
        // Tapping the header requests the EXPANDED state through the controller's delayPanelState.
        drawerContent.findViewById(R.id.live_map_content_header)
                .setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                drawerController.delayPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        // Must run before any use of the image, title, tag, detail, favorite, web and scroll views
        // below.
        initialize(drawerContent);

        // The model is dereferenced directly below without a null check, so this lookup is
        // expected to return a model for every booth the drawer opens.
        final BoothDetailModel model = new BoothWorker().getContentsByBoothId(contentId, boothId);
        // A null or empty image URL falls back to the bundled default booth picture.
        if (model.imageUrl != null && !model.imageUrl.isEmpty()){
            ImageObject imageObject = new ImageObject();
            imageObject.file = model.imageUrl;
            imageView.drawableImageObject(imageObject, 1,1,false);
        } else {
            imageView.drawableImageResource(R.drawable.default_pic_booth, 1,1);
        }
        title = model.title;
        titleView.setText(model.title);

        // The tag text comes from the live-map base of the controller's content, not from this
        // booth. With no base or an empty booth_name the tag is GONE, so it takes no space.
        final LiveMapBaseEntity base = new LiveMapWorker().getBaseByContentId(drawerController.getContentId());
        if (base != null && base.booth_name != null && !base.booth_name.isEmpty()) {
            tagView.setText(base.booth_name);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
        // The background colour is applied on both branches, including when the tag is hidden.
        tagView.setBackgroundColor(getDrawerController().getContext().getResources().getColor(R.color.liveMapDrawerTagBooth));

        // Category names are joined with " / ", so two names A and B show as "A / B".
        detailView.setText(StringUtil.implode(new BoothWorker().getCategoryName(boothId, contentId), " / "));

        favorite_check.setSelected(isFavorited());
        favorite_check.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of what the favorite table holds at tap time. The
                // view changes at once, while the database update is posted to the Handler of the
                // current thread's looper and runs afterwards.
                boolean to = !isFavorited();
                v.setSelected(to);
                new Handler().post(new UpdateFavoriteHandler(Module.MODULE_ID_BOOTH, contentId, boothId, model.title, to));
                // The like animation plays only when the booth becomes a favorite, not when it is
                // removed.
                if (to) {
                    ((SmallBangView)v).likeAnimation();
                }
            }
        });

        // A view-history row is inserted each time the contents are laid out.
        new ViewHistoryWorker().insert(Module.MODULE_ID_BOOTH, contentId, boothId);
        webView.setHtml(model.outputHtml);
        // Registers the scroll view as the drawer's scrollable view; clean() in the base class
        // resets it to null.
        getDrawerController().setScrollableView(scrollView);
    }

    /**
     * A booth counts as favorited when a stored favorite record exists for it, and each call
     * queries the database.
     */
    private boolean isFavorited() {
        return new FavoriteWorker().getByDetailId(Module.MODULE_ID_BOOTH, contentId, boothId) != null;
    }

    /**
     * Requires layoutContents to have bound contentLayout and scrollView, which layout() ensures
     * by calling it first. The height passed in already includes this class's row height plus 1.
     * With screen 2000, status bar 60, toolbar 140 and row 100, contentLayout gets 1901 and the
     * scroll view gets 1801, one row height less.
     */
    @Override
    protected void setHeightForContentView(int height) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            params.height = height;
            contentLayout.setLayoutParams(params);

            ViewGroup.LayoutParams webViewParams = scrollView.getLayoutParams();
            webViewParams.height = height - (int) drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_content_list_row_height);
            scrollView.setLayoutParams(webViewParams);
    }

    @Override
    protected void setAction() {
        if (drawerController == null) return;
        drawerController.setAction(new BoothDrawerAction(contentId, boothId));
    }

    /**
     * One row height plus 1 pixel. The base class adds this to the content area height.
     */
    @Override
    protected float heightForAboveSpaceFromBottomOfSearchBar() {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_content_list_row_height) + 1f;
    }

    @Override
    protected float heightForMinimizedDrawer() {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_booth_minimum_height);
    }

    @Override
    protected float heightForDrawerPeekContents() {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_booth_peek_height);
    }

    /**
     * Posts the booth's ids and title so the top title bar can show this booth.
     */
    @Override
    public void drawerDidReachTop() {
        TopBoothTitleBarViewModel model = new TopBoothTitleBarViewModel(contentId, boothId, title);
        DrawerEventContext context = new DrawerEventContext(model);
        EventBus.getDefault().post(new DrawerEvent.OnDrawerDidReachTop(context));
    }

    /**
     * Re-syncs the toggle with the stored favorite record each time the drawer leaves the top. The
     * null check covers a call made before layoutContents has bound the view.
     */
    @Override
    public void drawerDidLeaveTop() {
        EventBus.getDefault().post(new DrawerEvent.OnDrawerDidLeaveTop());

        if (favorite_check == null) return;
        favorite_check.setSelected(isFavorited());
    }

    // 以下、ブース専用のView要素

    /**
     * ブース画像
     */
    private ImageCenterCropView imageView;

    /**
     * ブースタイトル
     */
    private TextView titleView;

    /**
     * ブースタグ
     */
    private TextView tagView;

    /**
     * ブース詳細
     */
    private TextView detailView;

    /**
     * 各要素のViewを設定する
     * @param drawerContent ブース専用ドロワーのContentRootとなるラッパレイアウト
     */
    private void initialize(ConstraintLayout drawerContent) {
        imageView = drawerContent.findViewById(R.id.image);
        titleView = drawerContent.findViewById(R.id.title);
        tagView = drawerContent.findViewById(R.id.tag);
        detailView = drawerContent.findViewById(R.id.detail);
        favorite_check = drawerContent.findViewById(R.id.favorite_check);
        webView = drawerContent.findViewById(R.id.web_view);
        scrollView = drawerContent.findViewById(R.id.scroll_view);
        contentLayout = drawerContent.findViewById(R.id.live_map_webview_drawer_content_layout);
    }

    @Override
    public boolean shouldSHowOverlayToolBar() {
        return true;
    }
}
