/*
 * Builds a themed cancel button view. It inflates its layout, takes the theme from the hosting
 * BaseActivity when there is one, and tints the key image with the theme's main base colour.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class DirectAccessCancelView extends RelativeLayout {
    /**
     * These fields are package-visible, so code in this package can reach the button container and
     * the image directly.
     */
    RelativeLayout button;
    ImageView image;

    /**
     * The default theme is kept when the context is not a BaseActivity.
     */
    private ThemeColor themeColor = new ThemeColor();

    public DirectAccessCancelView(Context context) {
        super(context);
        init();
    }

    public DirectAccessCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectAccessCancelView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view_direct_access_cancel, this);
        button = (RelativeLayout) findViewById(R.id.direct_access_key_cancel_btn);
        if (getContext() instanceof BaseActivity) {
            themeColor = ((BaseActivity)getContext()).getThemeColor();
        }
        image = findViewById(R.id.direct_access_key_cancel_image);

        // The tint is applied once at inflation; a later theme change does not update it.
        image.setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);
    }
}
