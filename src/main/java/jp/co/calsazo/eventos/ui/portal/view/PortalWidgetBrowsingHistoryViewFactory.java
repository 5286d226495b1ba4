/*
 * Inflates a horizontal list for the browsing history widget. The RecyclerView in the inflated
 * layout gets a left-to-right LinearLayoutManager and the adapter that
 * PortalWidgetBrowsingHistoryBlockView created and still holds. Because that adapter is shared,
 * later reloads done by the block view show up in this list without another setup.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventWorker;
import jp.co.calsazo.eventos.model.portal.PortalEventBrowsingHistoryBlockModel;
import jp.co.calsazo.eventos.ui.portal.adapter.list.PortalEventWidgetRecyclerAdapter;

public class PortalWidgetBrowsingHistoryViewFactory extends PortalWidgetContentViewFactory {
    private static final String TAG = "PortalWidgetBrowsingHistoryViewFactory";

    private View contentView;
    private int contentId;
    private PortalEventWidgetRecyclerAdapter adapter;

    public PortalWidgetBrowsingHistoryViewFactory(Context context, PortalEventBrowsingHistoryBlockModel model, ViewGroup parent, PortalWidgetContentViewFactory.PortalWidgetContentListener listener, PortalEventWidgetRecyclerAdapter portalEventWidgetRecyclerAdapter) {
        super(context, model, parent, listener);
        // Stored for setupView, which runs later from setup.
        adapter = portalEventWidgetRecyclerAdapter;
    }

    @Override
    void setupView(View contentView) {
        this.contentView = contentView;
        this.contentId = model.contentId;

        // The result of this query is not used here
        PortalEventWorker portalEventWorker = new PortalEventWorker();
        portalEventWorker.getEventBrowsingHistory();

        RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.recycler_view);
        // The false argument keeps the normal item order instead of reversing it, so the first
        // adapter item is at the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    int getLayoutId() {
        return R.layout.block_recycler_16;
    }
}
