/*
 * Lets the candidate adapter build a row view without knowing its kind.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.candidate.model;

import android.view.View;

public interface SearchCandidateRowModel {
    View getView();
}
