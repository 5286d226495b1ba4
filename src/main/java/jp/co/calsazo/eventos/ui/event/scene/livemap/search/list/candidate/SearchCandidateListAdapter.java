/*
 * Feeds a ListView with search candidates for one content id. loadItems asks LiveMapWorker for
 * entities matching a keyword and wraps each one in a SearchCandidateItemRowModel. getView
 * retitles a recycled LiveMapSearchListItemView, or else asks the row model for a new view, and
 * then attaches a click handler. A tap trims the ActionStack and posts two EventBus events: first
 * the chosen entity, then a back tap for the search toolbar.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.candidate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.ActionStack;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.event.SearchDidSubmitCandidate;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.candidate.model.SearchCandidateItemRowModel;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.candidate.model.SearchCandidateRowModel;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.view.LiveMapSearchListItemView;
import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.search.SearchToolBar;

import org.greenrobot.eventbus.EventBus;

public final class SearchCandidateListAdapter extends BaseAdapter {
    private List<SearchCandidateRowModel> models = new ArrayList<>();
    private Context context;
    private ActionStack actionStack;
    /**
     * Passed with the keyword to the worker query, so results are limited to this content.
     */
    private int contentId;

    public SearchCandidateListAdapter(
            @NonNull Context context, @NonNull ActionStack actionStack, int contentId, String keyword
    ) {
        this.context = context;
        this.contentId = contentId;
        this.actionStack = actionStack;
        loadItems(keyword);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public SearchCandidateRowModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveMapDrawerContentViewEntity entity = null;

        {//レイアウトの設定
            SearchCandidateRowModel rowModel = getItem(position);
            if (rowModel instanceof SearchCandidateItemRowModel) {
                entity = ((SearchCandidateItemRowModel) rowModel).getEntity();
            }
            // A recycled item view only needs its text changed; an empty title is shown when the
            // row holds no entity.
            if (convertView instanceof LiveMapSearchListItemView) {
                if (entity != null) {
                    ((LiveMapSearchListItemView) convertView).setTitle(entity.name);
                } else {
                    ((LiveMapSearchListItemView) convertView).setTitle("");
                }
            } else {
                convertView = getItem(position).getView();
            }
        }

        {//イベントの設定
            // Copied into a variable that is never reassigned, because the anonymous listener can
            // only capture an effectively final local.
            LiveMapDrawerContentViewEntity finalEntity = entity;
            // Set on every call, recycled views included, so a reused row never keeps the entity
            // of the row it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Runs before both posts, so any subscriber that reads the stack sees it after
                    // the erase.
                    actionStack.eraseLessThanSecondAction();
                    EventBus.getDefault().post(new SearchDidSubmitCandidate(finalEntity));
                    EventBus.getDefault().post(new SearchToolBar.Event.OnSearchBackDidTap());
                }
            });
        }


        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so a caller that reloads after the list is shown must
     * call it for the rows to refresh. A new LiveMapWorker is made on each call.
     */
    public void loadItems(String keyword) {
        models.clear();

        LiveMapWorker worker = new LiveMapWorker();
        List<LiveMapDrawerContentViewEntity> entities = worker.getKeywordContent(contentId, keyword);

        for (LiveMapDrawerContentViewEntity entity : entities) {
            models.add(new SearchCandidateItemRowModel(context, entity));
        }
    }
}
