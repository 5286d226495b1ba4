/*
 * An image button whose background color can be changed while keeping the search_button selector
 * as its background.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.res.ResourcesCompat;

import jp.co.calsazo.eventos.R;

public class SearchButton extends AppCompatImageButton {

    public SearchButton(Context context) {
        super(context);
    }

    public SearchButton(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public SearchButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundColor(int color){
        // Each call loads the selector from resources again, recolors the gradient of the state
        // that is current at load time and installs it. The casts require search_button to be a
        // selector whose current item is a gradient shape.
        StateListDrawable stateListDrawable = (StateListDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.search_button, null);
        GradientDrawable gradientDrawable = (GradientDrawable) stateListDrawable.getCurrent();
        gradientDrawable.setColor(color);

        setBackground(stateListDrawable);
    }
}
