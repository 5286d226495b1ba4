/*
 * Builds a themed number key. init inflates the layout, resolves the theme from the hosting
 * BaseActivity, tints the key image with the main base colour and colours the digit text with the
 * main text colour. The number is held only in the TextView: setNumber writes it and
 * getNumberString reads it back.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class DirectAccessNumberView extends RelativeLayout {
    private RelativeLayout button;
    private ImageView image;
    private TextView number_text;
    private Space space;
    private ThemeColor themeColor = new ThemeColor();

    public DirectAccessNumberView(Context context) {
        super(context);
        init();
    }

    public DirectAccessNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectAccessNumberView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view_direct_access_number, this);

        // The theme is resolved before any tinting below, so both the image and the text use the
        // activity theme.
        if (getContext() instanceof BaseActivity) {
            themeColor = ((BaseActivity)getContext()).getThemeColor();
        }

        button = (RelativeLayout) findViewById(R.id.direct_access_key_number_btn);
        image = findViewById(R.id.direct_access_key_number_image);
        image.setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);

        number_text = (TextView) findViewById(R.id.direct_access_key_number);
        number_text.setTextColor(themeColor.main.text);

        space = findViewById(R.id.direct_access_key_number_space);
    }

    public void setNumber(int num) {
        // Any int is accepted, including negative or multi-digit values; for example, 12 shows
        // "12".
        number_text.setText(String.valueOf(num));
    }

    public String getNumberString() {
        // Returns the text as displayed; before setNumber is called, it is whatever the layout
        // sets.
        return number_text.getText().toString();
    }

    public void visibleSpace(boolean flag) {
        // GONE removes the spacer from layout so surrounding views close the gap, and VISIBLE
        // restores it.
        if(flag) {
            space.setVisibility(VISIBLE);
        } else {
            space.setVisibility(GONE);
        }
    }
}
