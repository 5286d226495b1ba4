/*
 * Shows the user's event browsing history as a portal widget. setModelContent loads the history
 * rows for the block's content id into a recycler adapter, passes that adapter to the browsing
 * history factory so the inflated list draws from it, and then shows or hides the block by the
 * adapter's item count. The adapter is kept in a field so refresh can reload it and recompute
 * visibility later.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventBrowsingHistoryWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalEventBrowsingHistoryBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.portal.adapter.list.PortalEventWidgetRecyclerAdapter;

public class PortalWidgetBrowsingHistoryBlockView extends PortalWidgetBlockView{
    private static final String TAG = "PortalWidgetBrowsingHistoryBlockView";

    public PortalWidgetBrowsingHistoryBlockView(Context context) {
        super(context);
    }

    public PortalWidgetBrowsingHistoryBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortalWidgetBrowsingHistoryBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shared with the factory's RecyclerView, so resetData and notifyDataSetChanged here update
     * the visible list. It is null until setModelContent has run.
     */
    protected PortalEventWidgetRecyclerAdapter adapter;

    @Override
    protected void setModelContent(ContentBlockModel model) {
        PortalWidgetBrowsingHistoryViewFactory  factory = getPortalWidgetBrowsingHistoryViewFactory(model);

        if (factory!= null) {
            factory.setup();
        }

        // ヒストリーが無い場合、非表示にする
        displayWidget();
    }

    protected PortalWidgetBrowsingHistoryViewFactory getPortalWidgetBrowsingHistoryViewFactory(ContentBlockModel model){
        PortalWidgetContentViewFactory.PortalWidgetContentListener portalWidgetContentListener = new PortalWidgetContentViewFactory.PortalWidgetContentListener() {
            @Override
            public void onClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(info, showType);
            }
        };

        // MEMO: adapter 設定
        PortalEventBrowsingHistoryWorker portalEventBrowsingHistoryWorker = new PortalEventBrowsingHistoryWorker();
        // Fills the adapter with the history rows for this content id before the factory is built,
        // so setup attaches a populated adapter.
        adapter = new PortalEventWidgetRecyclerAdapter(getContext(), portalEventBrowsingHistoryWorker.getWidgetByContentId(model.contentId));

        return new PortalWidgetBrowsingHistoryViewFactory(getContext(), (PortalEventBrowsingHistoryBlockModel) model, contentArea, portalWidgetContentListener, adapter);
    }

    @Override
    protected void widgetOnClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType) {
        if (listener != null) {
            info.isSourceDigest = isDigest;
            listener.onClickLink(info, showType);
        }
    }

    /**
     * Hides the block when there is no adapter or the adapter has zero items, and shows it
     * otherwise. For example, 3 history items show the widget and 0 items hide it.
     */
    protected void displayWidget(){
        if(adapter != null) {
            if (adapter.getItemCount() == 0) {
                displayWidget(false);
            } else {
                displayWidget(true);
            }
        } else {
            displayWidget(false);
        }
    }

    @Override
    public void refresh(){
        adapter.resetData();
        displayWidget();
        adapter.notifyDataSetChanged();
    }
}
