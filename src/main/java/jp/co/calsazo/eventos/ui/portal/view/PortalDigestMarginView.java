/*
 * A content block that inflates a fixed margin layout and shows none of the model's data. It only
 * reacts to setModel by installing an empty click listener on itself.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;

public class PortalDigestMarginView extends ContentBlockView {
    private static final String TAG = "PortalDigestMarginView";

    public PortalDigestMarginView(Context context) {
        super(context);
    }

    public PortalDigestMarginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortalDigestMarginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Passing this as the root attaches the inflated margin layout directly as a child of this
        // view.
        inflate(getContext(), R.layout.block_digest_margin, this);
    }

    /**
     * The model argument is never read, so any block model, including null, is accepted.
     */
    @Override
    protected void setModel(ContentBlockModel model) {
        // Consumes clicks so they do not reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
