/*
 * Holds one keyword-search entity and builds a fresh list row titled with its name. The adapter
 * uses getView for new rows, and getEntity both to retitle recycled rows and as the payload of a
 * tap.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.candidate.model;

import android.content.Context;
import android.view.View;

import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.view.LiveMapSearchListItemView;

public final class SearchCandidateItemRowModel implements SearchCandidateRowModel {
    private LiveMapDrawerContentViewEntity entity;
    private Context context;

    public SearchCandidateItemRowModel(
                    Context context,
                    LiveMapDrawerContentViewEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public View getView() {
        // Makes a new view on each call and caches nothing, so reuse is left to the caller.
        LiveMapSearchListItemView itemView = new LiveMapSearchListItemView(context);
        itemView.setTitle(entity.name);
        return itemView;
    }


    public LiveMapDrawerContentViewEntity getEntity() {
        return entity;
    }
}
