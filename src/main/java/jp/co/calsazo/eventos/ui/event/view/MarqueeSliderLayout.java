/*
 * Wraps the slider layout so that one flag, slideDisable, turns off both automatic cycling and
 * swiping. setSlideEnable(false) stops the cycle and makes later startAutoCycle calls return at
 * once. While the flag is set, onInterceptTouchEvent also swallows move events.
 * setSlideEnable(true) clears the flag and restarts cycling.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.daimajia.slider.library.SliderLayout;

/**
 * Class Name : MarqueeSliderLayout.java
 * <pre>
 * Description: Marquee表示領域のSilderViewPagerを表示制御する為のラップクラス
 * </pre>
 */
public class MarqueeSliderLayout extends SliderLayout {


    private boolean slideDisable = false;


    public MarqueeSliderLayout(Context context) {
        super(context);
    }

    public MarqueeSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeSliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void startAutoCycle() {
        // Guards every start request, including ones the base slider makes itself, while sliding
        // is disabled.
        if (slideDisable) {
            return;
        }

        super.startAutoCycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for move events takes drags away from the child views; down and up events
        // still pass through, so taps on slides keep working.
        if (slideDisable && ev.getAction() == MotionEvent.ACTION_MOVE) {
            //スライド操作無効
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * スライドショーの挙動を制御する
     *
     * @param slideEnable true=自動的に次のスライドを表示/false=自動的に次のスライドを表示しない
     */
    public void setSlideEnable(boolean slideEnable) {
        this.slideDisable = !slideEnable;

        if (this.slideDisable) {
            stopAutoCycle();
        } else {
            startAutoCycle();
        }
    }
}
