/*
 * Wraps one saved search entry and builds a list row titled with its text. Through getEntity, the
 * history adapter retitles recycled rows and sends the text when the row is tapped.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history.model;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import jp.co.calsazo.eventos.db.event.entity.LiveMapSearchHistoryEntity;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.view.LiveMapSearchListItemView;

public final class SearchHistoryItemRowModel implements SearchHistoryRowModel {
    private Context    context;
    private LiveMapSearchHistoryEntity entity;

    public SearchHistoryItemRowModel( Context context, @NonNull LiveMapSearchHistoryEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public View getView() {
        // Makes a new view on each call; the adapter calls this only when no recycled view is
        // given.
        LiveMapSearchListItemView itemView = new LiveMapSearchListItemView(context);
        itemView.setTitle(entity.text);
        return itemView;
    }

    public LiveMapSearchHistoryEntity getEntity() {
        return entity;
    }
}
