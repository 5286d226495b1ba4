/*
 * Builds the header row of the search history list from a fixed title string, which the history
 * adapter takes from the common_search_history resource. Each getView call makes a new view.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history.model;

import android.content.Context;
import android.view.View;

import jp.co.calsazo.eventos.ui.event.scene.livemap.search.view.LiveMapSearchListTitleView;

public final class SearchHistoryTitleRowModel implements SearchHistoryRowModel {
    private Context    context;
    private String title;

    public SearchHistoryTitleRowModel(Context context, String title) {
        this.context = context;
        this.title   = title;
    }
    @Override
    public View getView() {
        LiveMapSearchListTitleView itemView = new LiveMapSearchListTitleView(context);
        itemView.setTitle(title);
        return itemView;
    }
}
