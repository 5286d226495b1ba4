/*
 * Builds a widget block for a single web link. setupView hides the text area, the thumbnail area,
 * the title, the description, the banner and the thumbnail views. Then, when widget settings exist
 * for the model's content id, it takes the first link from WebLinkWorker and fills the block. A
 * click on the block opens the link's URL through the hosting BaseActivity for external links, or
 * asks the listener to show the web-link module page as a modal. The widget's flags choose between
 * a banner image and a text layout with an optional title, description and thumbnail.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockListView;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.WebLinkWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.event.WebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

public class WidgetWebLinkViewFactory extends WidgetContentViewFactory {
    private static final String TAG = "WidgetWebLinkViewFactory";
    protected ContentBlockListView.ContentBlockListener blocklistener;
    private int contentId;
    private View contentView;
    /**
     * Loaded from WebLinkWorker in setupView; null means no settings exist, and the block stays
     * fully hidden.
     */
    private WebLinkWidgetEntity widgetEntity;

    public WidgetWebLinkViewFactory(Context context, WebLinkWidgetBlockModel model, ViewGroup view, WidgetContentListener listener) {
        super(context, model, view, listener);
    }

    @Override
    int getLayoutId() {
        return R.layout.block_weblink;
    }

    @Override
    void setupView(View view) {
        contentView = view;
        contentId = model.contentId;
        widgetEntity = new WebLinkWorker().getWidgetByContentId(contentId);
        TextView titleView = (TextView) contentView.findViewById(R.id.weblink_title);
        TextView descriptionTextView = (TextView) contentView.findViewById(R.id.weblink_desc);
        ImageConstraintLayoutView imageView = (ImageConstraintLayoutView) contentView.findViewById(R.id.weblink_banner_image);
        ImageConstraintLayoutView thumbnailImageView = (ImageConstraintLayoutView)contentView.findViewById(R.id.weblink_thumbnail);
        // Everything starts hidden so that the early return below leaves an empty block, and the
        // branches further down only need to switch on what the flags enable.
        contentView.findViewById(R.id.text_type_area).setVisibility(View.GONE);
        contentView.findViewById(R.id.weblink_thumbnail_area).setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        descriptionTextView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        thumbnailImageView.setVisibility(View.GONE);
        EventFileLoader loader = new EventFileLoader();

        // Requires both the model type and stored widget settings; otherwise the block keeps its
        // hidden state and gets no click handler.
        if (model != null && model instanceof WebLinkWidgetBlockModel && widgetEntity != null) {
            List<WebLinkEntity> webLinkEntityList = new WebLinkWorker().getByContentId(contentId);
            if (webLinkEntityList == null || webLinkEntityList.isEmpty()) {
                return;
            }
            // Only the first link is displayed; any further entries returned for the content id
            // are not used.
            final WebLinkEntity entity = webLinkEntityList.get(0);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.weblink);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // External links open through the activity with the dialog flag and message;
                    // if the context is not a BaseActivity, the click does nothing.
                    if (entity.items.external) {
                        if (context instanceof BaseActivity ) {
                            ((BaseActivity) context).urlOpenAlsoWithDialog(
                                    entity.items.external_dialog_visible,
                                    entity.items.url,
                                    entity.items.external_dialog_message);
                        }
                    } else {
                        // Internal links open the web-link module page for this content id as a
                        // modal, but only if a listener is set.
                        PageInfo pageInfo = new PageInfo(Module.MODULE_ID_WEB_LINK, entity.content_id);
                        if (listener != null) {
                            listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                        }
                    }


                }
            });
            // Banners enabled, or the thumbnail as the only enabled element, shows the banner
            // image alone and leaves the text area hidden.
            if (widgetEntity.banner_visible || (!widgetEntity.name_visible && !widgetEntity.description_visible && widgetEntity.thumbnail_visible)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.drawableImageObject(entity.items.banner_image, false);
            } else {
                contentView.findViewById(R.id.text_type_area).setVisibility(View.VISIBLE);
                // A disabled title or description needs no else branch, because both were hidden
                // at the start.
                if (widgetEntity.name_visible) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(entity.items.name);
                    titleView.setTextColor(themeColor.background.text);
                }
                if (widgetEntity.description_visible) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(entity.items.description);
                    descriptionTextView.setTextColor(themeColor.background.text);
                }
                if (widgetEntity.thumbnail_visible) {
                    contentView.findViewById(R.id.weblink_thumbnail_area).setVisibility(View.VISIBLE);
                    thumbnailImageView.setVisibility(View.VISIBLE);
                    // The thumbnail reuses banner_image, drawn in the smaller thumbnail area.
                    thumbnailImageView.drawableImageObject(entity.items.banner_image, false);
                } else {
                    contentView.findViewById(R.id.weblink_thumbnail_area).setVisibility(View.GONE);
                }
            }

        }
    }


}
