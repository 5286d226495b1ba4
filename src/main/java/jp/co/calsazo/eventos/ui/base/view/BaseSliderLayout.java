/*
 * Extends the library SliderLayout with a switch that, while sliding is disabled, blocks automatic
 * cycling and intercepts drag moves.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.daimajia.slider.library.SliderLayout;

public class BaseSliderLayout extends SliderLayout {

    private boolean slideDisable = false;

    public BaseSliderLayout(Context context) {
        super(context);
    }

    public BaseSliderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseSliderLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // スライドの自動再生を無効化
    @Override
    public void startAutoCycle() {
        if (slideDisable) {
            return;
        }
        super.startAutoCycle();
    }

    // バナーのスクロールを無効化
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slideDisable) {
            // While disabled, every move event is claimed so drags do not reach the pages. Other
            // actions still go through normal handling.
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
    /**
     * The flag is set before calling start or stopAutoCycle, so the overridden startAutoCycle sees
     * the new state. Enabling restarts cycling right away.
     */
    public void setSlideEnable(boolean enable) {
        // 自動再生の無効化
        slideDisable = !enable;

        if (slideDisable) {
            stopAutoCycle();
        } else {
            startAutoCycle();
        }
    }
}
