/*
 * Builds the single web-link widget block. setupView loads the widget settings for the model's
 * content id and hides every sub-view. It then shows only the first link entry for that content,
 * in banner mode or in text mode with an optional thumbnail. Tapping the block either opens an
 * external URL through the hosting BaseActivity or asks the listener to show the web-link module
 * page as a modal.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockListView;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebLinkWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalWebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

/**
 * PortalWebLinkWidgetBlockModelから、
 * 画面に表示するViewを生成するためのクラスです。
 *
 */
public class PortalWidgetWebLinkViewFactory extends PortalWidgetContentViewFactory {

    private static final String TAG = "PortalWidgetWebLinkViewFactory";

    private int contentId;
    /**
     * Widget visibility settings, loaded in setupView. When they are null, the block stays fully
     * hidden.
     */
    private WebLinkWidgetEntity widgetEntity;
    private View contentView;
    protected ContentBlockListView.ContentBlockListener blocklistener;

    /**
     * コンストラクタです。
     *
     * @param context 各種プライマリなどに用いるコンテキスト
     * @param model   ビュー生成に用いるPortalWebLinkWidgetBlockModel
     * @param block   親となるViewGroup
     */
    public PortalWidgetWebLinkViewFactory(Context context, PortalWebLinkWidgetBlockModel model, ViewGroup block, PortalWidgetContentListener listener) {
        super(context, model, block, listener);
    }

    @Override
    void setupView(View view) {
        contentView = view;
        contentId = model.contentId;
        PortalWebLinkWorker worker = new PortalWebLinkWorker();
        // Loaded before the sub-views are looked up, so the null check further down can also cover
        // the settings.
        widgetEntity = worker.getWidgetByContentId(contentId);

        TextView titleView = view.findViewById(R.id.weblink_title);
        TextView descriptionView = view.findViewById(R.id.weblink_desc);
        ImageConstraintLayoutView bannerView = view.findViewById(R.id.weblink_banner_image);
        ImageConstraintLayoutView thumbnailView = view.findViewById(R.id.weblink_thumbnail);
        // Every sub-view is hidden first. This way an early return leaves an empty block, and the
        // branches below only need to switch views on.
        view.findViewById(R.id.text_type_area).setVisibility(View.GONE);
        view.findViewById(R.id.weblink_thumbnail_area).setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);

        PortalFileLoader loader = new PortalFileLoader();

        // Leaving here keeps every sub-view hidden.
        if (model == null || !(model instanceof PortalWebLinkWidgetBlockModel) || widgetEntity == null)
            return;

        // No display count is passed, and only the first entry is rendered; any further entries
        // are ignored.
        List<WebLinkEntity> entities = new PortalWebLinkWorker().getByContentId(contentId);
        if (entities == null || entities.isEmpty()) {
            return;
        }

        // Held in a final local so the click listener reads this entry.
        final WebLinkEntity entity = entities.get(0);
        final LinearLayout rowView = view.findViewById(R.id.weblink);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // External links go through the activity's urlOpenAlsoWithDialog with the entry's
                // dialog flag, URL and message. If the context is not a BaseActivity, the tap does
                // nothing.
                if (entity.items.external) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).urlOpenAlsoWithDialog(
                                entity.items.external_dialog_visible,
                                entity.items.url,
                                entity.items.external_dialog_message);
                    }
                } else {
                    // For internal links, the page info names the web-link module and the content
                    // id, not a specific link. With no listener, the tap does nothing.
                    PortalPageInfo info = new PortalPageInfo(
                            PortalModule.MODULE_ID_PORTAL_WEB_LINK, entity.content_id);
                    if (listener != null) {
                        listener.onClickLink(info,
                                ViewInfo.SHOW_TYPE_MODAL);
                    }
                }
            }
        });


        // バナー画像を表示する場合
        if (widgetEntity.banner_visible || (!widgetEntity.name_visible &&
                !widgetEntity.description_visible && widgetEntity.thumbnail_visible)) {
            // The banner rule is the same as in the united web-link block: for example,
            // thumbnail_visible as the only flag set still selects the banner. The text area stays
            // hidden because it was hidden above.
            bannerView.setVisibility(View.VISIBLE);
            bannerView.drawableImageObject(
                    entity.items.banner_image, true);

        } else {
            // In text mode, the title and description appear only when their flags are set. No
            // else branch is needed, because both were hidden above.
            view.findViewById(R.id.text_type_area).setVisibility(View.VISIBLE);
            if (widgetEntity.name_visible) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(entity.items.name);
                titleView.setTextColor(themeColor.background.text);
            }
            if (widgetEntity.description_visible) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(entity.items.description);
                descriptionView.setTextColor(themeColor.background.text);
            }
            if (widgetEntity.thumbnail_visible) {
                view.findViewById(R.id.weblink_thumbnail_area).setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                // The thumbnail reuses the entry's banner_image.
                thumbnailView.drawableImageObject(
                        entity.items.banner_image, true);
            } else {
                view.findViewById(R.id.weblink_thumbnail_area).setVisibility(View.GONE);
            }
        }
    }

    @Override
    int getLayoutId() {
        // This layout must contain the weblink ids looked up in setupView.
        return R.layout.block_weblink;
    }

}
