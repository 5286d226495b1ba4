/*
 * Builds the row that clears search history. It only supplies the view; SearchHistoryListAdapter
 * attaches the click handler that does the deletion.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history.model;

import android.content.Context;
import android.view.View;

import jp.co.calsazo.eventos.ui.event.scene.livemap.search.view.LiveMapSearchListDeleteView;

public final class SearchHistoryItemDeleteModel implements SearchHistoryRowModel {
    private Context    context;

    private int contentId;
    public SearchHistoryItemDeleteModel(Context context) {
        this.context = context;
        this.contentId = contentId;
    }

    @Override
    public View getView() {
        LiveMapSearchListDeleteView view = new LiveMapSearchListDeleteView(context);

        return view;
    }
}
