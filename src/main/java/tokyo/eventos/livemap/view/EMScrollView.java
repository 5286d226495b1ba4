/*
 * A ScrollView whose scrolling can be turned off. When it is off, it never takes touches from its
 * children and refuses ACTION_DOWN, so it never starts a drag and gets none of that gesture's
 * later events.
 */
package tokyo.eventos.livemap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class EMScrollView extends ScrollView {
    private boolean scrollable = true;

    public EMScrollView(Context context) {
        super(context);
    }

    public EMScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EMScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false on the down event makes the parent stop sending this gesture to the
            // view.
            return scrollable && super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        return super.onInterceptTouchEvent(ev);
    }

    // Getter
    public boolean isScrollable() {
        return scrollable;
    }

    // Setter
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
