/*
 * Builds the web-page widget block. It shows the title and the image of the web page stored for
 * the model's content id, each according to its widget flag. Tapping the block asks the listener
 * to open the web-page module for that content as a modal. Unlike the web-link blocks, there is no
 * external URL path and no banner mode.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockListView;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;
import jp.co.calsazo.eventos.db.base.entity.WebPageWidgetEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebPageWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalWebPageBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

/**
 * PortalWebPageBlockModelから、
 * 画面に表示するViewを生成するためのクラスです。
 *
 */
public class PortalWidgetWebPageViewFactory extends PortalWidgetContentViewFactory {

    private static final String TAG = "PortalWidgetWebPageViewFactory";

    private int contentId;
    /**
     * Title and image visibility flags, loaded in setupView. When they are null, the block stays
     * hidden.
     */
    private WebPageWidgetEntity widgetEntity;
    private View contentView;
    protected ContentBlockListView.ContentBlockListener blocklistener;

    /**
     * コンストラクタです。
     *
     * @param context 各種プライマリなどに用いるコンテキスト
     * @param model   ビュー生成に用いるPortalWebPageBlockModel
     * @param block   親となるViewGroup
     * @param listener リンク押下時に呼び出すPortalWidgetContentListener
     */
    public PortalWidgetWebPageViewFactory(Context context, PortalWebPageBlockModel model, ViewGroup block, PortalWidgetContentListener listener) {
        super(context, model, block, listener);
    }

    @Override
    void setupView(View view) {
        contentView = view;
        contentId = model.contentId;
        PortalWebPageWorker worker = new PortalWebPageWorker();
        widgetEntity = worker.getWidgetByContentId(contentId);
        TextView titleView = view.findViewById(R.id.webpage_title);
        ImageConstraintLayoutView imageView = view.findViewById(R.id.webpage_image);
        // The title and image start hidden, so any early return leaves them off, and the flags
        // below only switch them on.
        titleView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        PortalFileLoader loader = new PortalFileLoader();

        // Leaving here keeps the title and image hidden.
        if (model == null || !(model instanceof PortalWebPageBlockModel) || widgetEntity == null)
            return;

        PortalWebPageWorker pageWorker = new PortalWebPageWorker();
        // When no page is stored for this content, the block keeps its hidden views and gets no
        // click handler.
        final WebPageEntity entity = pageWorker.getByContentId(contentId);
        if (entity == null) return;
        final LinearLayout rowView = view.findViewById(R.id.webpage);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page info names the web-page module and the page's content id. With no listener,
                // the tap does nothing.
                PortalPageInfo info = new PortalPageInfo(
                        PortalModule.MODULE_ID_PORTAL_WEB_PAGE, entity.content_id);
                if (listener != null) {
                    listener.onClickLink(info,
                            ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });

        if (widgetEntity.title_visible) {
            titleView.setVisibility(View.VISIBLE);
            // A null page title is shown as empty text.
            String title = "";
            if (entity.title != null) {
                title = entity.title;
            }
            titleView.setText(title);
            titleView.setTextColor(themeColor.background.text);
        }

        if (widgetEntity.image_visible) {
            imageView.setVisibility(View.VISIBLE);
            // The image object comes directly from the page entity.
            imageView.drawableImageObject(
                    entity.image, true);
        }
    }

    @Override
    int getLayoutId() {
        // This layout must contain the webpage ids looked up in setupView.
        return R.layout.block_webpage;
    }

}
