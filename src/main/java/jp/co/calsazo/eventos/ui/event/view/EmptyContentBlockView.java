/*
 * Placeholder content block that inflates an empty layout and shows only that, whatever model it
 * receives.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;

public class EmptyContentBlockView extends ContentBlockView {
    private static final String TAG = "EmptyContentBlockView";

    public EmptyContentBlockView(Context context) {
        super(context);
    }

    public EmptyContentBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyContentBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.block_empty, this);
    }

    /**
     * Any model, including null, is accepted and ignored, so nothing about the view changes after
     * init.
     */
    @Override
    public void setModel(ContentBlockModel model) {
    }
}
