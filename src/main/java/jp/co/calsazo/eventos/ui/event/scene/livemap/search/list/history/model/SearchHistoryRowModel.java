/*
 * Lets the history adapter build title, entry and delete rows the same way.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history.model;

import android.view.View;

public interface SearchHistoryRowModel {
    View getView();
}
