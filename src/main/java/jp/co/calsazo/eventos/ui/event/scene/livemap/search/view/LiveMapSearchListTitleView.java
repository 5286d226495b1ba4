/*
 * Header row showing one title text. Every constructor inflates its layout into itself, and
 * setTitle changes the text.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;

public final class LiveMapSearchListTitleView extends ConstraintLayout {
    private ConstraintLayout baseView;


    public LiveMapSearchListTitleView(Context context) {
        super(context);

        init();
    }

    public LiveMapSearchListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LiveMapSearchListTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // View.inflate with this as root attaches the layout and returns this, so baseView is the
        // view itself.
        this.baseView = (ConstraintLayout) View.inflate(getContext(), R.layout.block_live_map_search_list_title_row, this);
    }

    /**
     * Looks up the text view on each call, so the layout must keep that id on an
     * AppCompatTextView.
     */
    public void setTitle(String title){
        ((AppCompatTextView) baseView.findViewById(R.id.live_map_search_list_title_row_title_text_view)).setText(title);
    }
}
