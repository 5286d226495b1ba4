/*
 * Row view for clearing search history: a ConstraintLayout that fills itself with the
 * row_search_history_list_delete layout. Every constructor runs init, so the content appears
 * whether the view is made in code or from XML.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;

public final class LiveMapSearchListDeleteView extends ConstraintLayout {
    private ConstraintLayout    baseView;

    public LiveMapSearchListDeleteView(Context context) {
        super(context);

        init();
    }

    public LiveMapSearchListDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LiveMapSearchListDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {

        // With a non-null root, View.inflate attaches the layout and returns that root, so
        // baseView is this view itself.
        this.baseView = (ConstraintLayout) View.inflate(getContext(), R.layout.row_search_history_list_delete, this);
    }
}
