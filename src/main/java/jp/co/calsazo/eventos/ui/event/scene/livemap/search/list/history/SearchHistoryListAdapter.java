/*
 * Lists saved search history for one content id as a header row, then one row per saved entry,
 * then a trailing delete row that appears only when there is history. Row models build the views.
 * Tapping an entry posts its text through EventBus, and tapping the delete row clears the stored
 * history, reloads and refreshes the list.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSearchHistoryEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.event.SearchHistoryListItemDidTap;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history.model.SearchHistoryItemDeleteModel;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history.model.SearchHistoryItemRowModel;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history.model.SearchHistoryRowModel;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history.model.SearchHistoryTitleRowModel;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.view.LiveMapSearchListItemView;

import org.greenrobot.eventbus.EventBus;

public final class SearchHistoryListAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0..getViewTypeCount()-1, because the ListView recycler
     * indexes by them.
     */
    private final static int INT_DETAIL = 0;
    private final static int INT_TITLE = 1;
    private final static int INT_DELETE = 2;

    private List<SearchHistoryRowModel> models = new ArrayList<>();
    private Context context;
    private int contentId;

    public SearchHistoryListAdapter(Context context, int contentId) {
        this.context = context;
        this.contentId = contentId;
        loadItems();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public SearchHistoryRowModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // With two entries the rows are title, item, item, delete (size 4): position 0 is the
        // title, 1 and 2 are details and 3 is delete. With no history the list holds only the
        // title, and the position 0 check wins even though that row is also the last.
        if (position == 0) {
            return INT_TITLE;
        } else if (models.size() - 1 == position) {
            return INT_DELETE;
        } else {
            return INT_DETAIL;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The ListView hands back a recycled view only of the same view type, so a reused view
        // already has the right class for the casts below.
        if (convertView == null) {
            convertView = getItem(position).getView();
        }

        {
            // Only entry rows are cast to LiveMapSearchListItemView; the title row gets no
            // listener.
            if (getItem(position) instanceof SearchHistoryItemRowModel) {
                LiveMapSearchHistoryEntity entity = ((SearchHistoryItemRowModel) getItem(position)).getEntity();
                ((LiveMapSearchListItemView) convertView).setTitle(entity.text);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new SearchHistoryListItemDidTap(entity.text));
                    }
                });
            } else if (getItem(position) instanceof SearchHistoryItemDeleteModel) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes every saved entry for this content id, then rebuilds the models
                        // and notifies, which collapses the list to the lone title row.
                        new LiveMapWorker().deleteSearchHistory(contentId);
                        loadItems();
                        notifyDataSetChanged();
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Order matters: the title goes first and the delete row last, which matches the positions
     * getItemViewType assumes.
     */
    public void loadItems() {
        models.clear();

        this.models.add(new SearchHistoryTitleRowModel(context,
                this.context.getResources().getString(R.string.common_search_history)));

        LiveMapWorker worker = new LiveMapWorker();
        List<LiveMapSearchHistoryEntity> entities = worker.getSearchHistoryByContentId(this.contentId);
        for (LiveMapSearchHistoryEntity entity : entities) {
            SearchHistoryItemRowModel model = new SearchHistoryItemRowModel(this.context, entity);
            models.add(model);
        }
        if (entities.size() > 0) {
            models.add(new SearchHistoryItemDeleteModel(this.context));
        }
    }
}
