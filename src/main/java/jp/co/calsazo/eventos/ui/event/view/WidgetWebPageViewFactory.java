/*
 * Builds a widget block for a single web page. It hides the title and image, loads the widget
 * settings and the page entity for the model's content id from WebPageWorker, and then shows the
 * title and image according to the widget's flags. A click on the block asks the listener to show
 * the web-page module page for that content id as a modal.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockListView;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;
import jp.co.calsazo.eventos.db.base.entity.WebPageWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.WebPageWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.event.WebPageBlockModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

public class WidgetWebPageViewFactory extends WidgetContentViewFactory {
    private static final String TAG = "WidgetWebPageViewFactory";
    protected ContentBlockListView.ContentBlockListener blocklistener;
    private int contentId;
    private View contentView;
    /**
     * Loaded in setupView; null leaves the title and image hidden and attaches no click handler.
     */
    private WebPageWidgetEntity widgetEntity;

    public WidgetWebPageViewFactory(Context context, WebPageBlockModel model, ViewGroup view, WidgetContentListener listener) {
        super(context, model, view, listener);
    }

    @Override
    int getLayoutId() {
        return R.layout.block_webpage;
    }

    @Override
    void setupView(View view) {
        contentView = view;
        contentId = model.contentId;
        widgetEntity = new WebPageWorker().getWidgetByContentId(contentId);
        TextView titleView = (TextView)contentView.findViewById(R.id.webpage_title);
        ImageConstraintLayoutView imageView = (ImageConstraintLayoutView)contentView.findViewById(R.id.webpage_image);
        // Both views are hidden first, so a missing entity or a disabled flag leaves them hidden
        // without extra branches.
        titleView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        EventFileLoader loader = new EventFileLoader();
        if(model != null  && model instanceof WebPageBlockModel && widgetEntity != null) {
            WebPageEntity entity = new WebPageWorker().getByContentId(contentId);
            // With no page entity, the block stays hidden and no click handler is attached.
            if (entity == null) {
                return;
            }
            final WebPageEntity webPageEntity = entity;
            LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.webpage);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the web-page module page for this content id as a modal; with no
                    // listener set, the click is ignored.
                    PageInfo pageInfo = new PageInfo(Module.MODULE_ID_WEB_PAGE,webPageEntity.content_id);
                    if(listener != null){
                        listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                    }
                }
            });
            // Title and image are toggled independently, so both, either or neither may show.
            if(widgetEntity.title_visible){
                titleView.setVisibility(View.VISIBLE);
                // A null title is set as empty text rather than passed to setText as null.
                titleView.setText((webPageEntity.title != null)? webPageEntity.title:"");
                titleView.setTextColor(themeColor.background.text);
            }
            if(widgetEntity.image_visible){
                imageView.setVisibility(View.VISIBLE);
                imageView.drawableImageObject(webPageEntity.image,false);
            }
        }

    }
}
