/*
 * Content block that only inflates a fixed margin layout to space out neighboring blocks. It
 * ignores the model it is given.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;

/**
 * ブロック間等のマージン　外部とのデータの交換等は行わない。
 */
public class DigestMarginView extends ContentBlockView {
    private static final String TAG = "DigestMarginView";

    public DigestMarginView(Context context) {
        super(context);
    }

    public DigestMarginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DigestMarginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.block_digest_margin, this);
    }

    /**
     * The model is never read. Setting even an empty click listener makes the view clickable, so
     * taps on the margin are consumed here instead of reaching views behind it.
     */
    @Override
    protected void setModel(ContentBlockModel model) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
