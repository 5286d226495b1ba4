/*
 * Shows a two-state check mark built from three images, tinted with theme colours from the hosting
 * BaseActivity or a default ThemeColor. init inflates the layout, resolves the theme and then
 * calls checked(false), so every new view starts unchecked.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class DirectAccessCheckView extends RelativeLayout {
    private ImageView checkImage1,checkImage2,checkImage3;
    private ThemeColor themeColor = new ThemeColor();

    public DirectAccessCheckView(Context context) {
        super(context);
        init();
    }

    public DirectAccessCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectAccessCheckView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view_direct_access_check, this);
        checkImage1 = findViewById(R.id.direct_access_key_checked_1);
        checkImage2 = findViewById(R.id.direct_access_key_checked_2);
        checkImage3 = findViewById(R.id.direct_access_key_checked_3);

        // The theme must be resolved before checked(false) below, because checked reads themeColor
        // to tint the drawables.
        if (getContext() instanceof BaseActivity) {
            themeColor = ((BaseActivity)getContext()).getThemeColor();
        }

        checked(false);
    }

    /**
     * Checked shows image 1 in the text colour and image 3 in the base colour, and hides image 2.
     * Unchecked hides image 1 and shows image 2 in the base colour and image 3 in the text colour,
     * so image 3 is visible in both states with its colour swapped. Each drawable is cast to
     * GradientDrawable, so the layout must supply that drawable type or a ClassCastException
     * follows.
     */
    public void checked(boolean flag)  {
        if(flag) {
            checkImage1.setVisibility(VISIBLE);
            ((GradientDrawable) checkImage1.getDrawable()).setColorFilter(themeColor.main.text, PorterDuff.Mode.SRC_ATOP);
            checkImage2.setVisibility(GONE);
            checkImage3.setVisibility(VISIBLE);
            ((GradientDrawable) checkImage3.getDrawable()).setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);
        } else {
            checkImage1.setVisibility(GONE);
            checkImage2.setVisibility(VISIBLE);
            ((GradientDrawable) checkImage2.getDrawable()).setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);
            checkImage3.setVisibility(VISIBLE);
            ((GradientDrawable) checkImage3.getDrawable()).setColorFilter(themeColor.main.text, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
