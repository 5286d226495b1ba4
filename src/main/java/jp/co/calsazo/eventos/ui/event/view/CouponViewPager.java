/*
 * ViewPager whose touch paging can be switched off. When isScroll is false, both interception and
 * touch handling return false, so swipes neither start nor continue a page change. When it is
 * true, the stock ViewPager behavior applies.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CouponViewPager extends ViewPager {

    protected boolean isScroll = true;

    public CouponViewPager(@NonNull Context context) {
        super(context);
    }

    public CouponViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScroll(boolean scroll) {
        this.isScroll = scroll;
    }

    /**
     * Returning false lets child views keep receiving the touch stream instead of the pager
     * claiming it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Returning false leaves the event unconsumed, so it passes on to parent handlers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
