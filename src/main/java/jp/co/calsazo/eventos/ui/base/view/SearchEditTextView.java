/*
 * A themed search bar whose text field becomes focusable only when tapped. Leaving focus makes it
 * unfocusable again and hides the keyboard. Gaining focus shows the keyboard. The tap listener
 * restores focusability and requests focus, which goes back through the focus listener to open the
 * keyboard.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.util.KeyboardUtil;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class SearchEditTextView extends RelativeLayout {

    private AppCompatEditText inputTextSearch;

    public SearchEditTextView(Context context) {
        super(context);
        init();
    }

    public SearchEditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view_event_search, this);

        // A default ThemeColor is used when the view is not hosted directly in a BaseActivity.
        ThemeColor theme = new ThemeColor();
        if(getContext() instanceof BaseActivity) {
            theme = ((BaseActivity) getContext()).getThemeColor();
        }
        this.setBackgroundColor(theme.sub.base);

        inputTextSearch = findViewById(R.id.input_text_search);
        inputTextSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (!focus) {
                    // Turning focusability off on blur means the field cannot regain focus by key
                    // navigation, only through the tap handler below.
                    inputTextSearch.setFocusable(false);
                    inputTextSearch.setFocusableInTouchMode(false);
                    KeyboardUtil.hide(getContext(), inputTextSearch);
                }
                else {
                    KeyboardUtil.show(getContext(), inputTextSearch);
                }
            }
        });
        inputTextSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags must be set again before requestFocus, or the request fails while the
                // field is unfocusable.
                inputTextSearch.setFocusable(true);
                inputTextSearch.setFocusableInTouchMode(true);
                inputTextSearch.requestFocus();
            }
        });
    }

    /**
     * Exposes the field so callers can read its text or attach listeners.
     */
    public AppCompatEditText getEditText() {
        return inputTextSearch;
    }
}
