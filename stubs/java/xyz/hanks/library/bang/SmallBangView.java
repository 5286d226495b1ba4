// Stand-in for SmallBang's SmallBangView (xyz.hanks.library.bang, not served; a "like" burst
// animation): a FrameLayout around its child icon whose likeAnimation pops the children
// (scale up from small with an overshoot). Selection passes to the children as in any ViewGroup.
package xyz.hanks.library.bang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

public class SmallBangView extends FrameLayout {
    private static final long DURATION_MILLIS = 500;

    public SmallBangView(Context context) {
        super(context);
    }

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallBangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void likeAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.setScaleX(0.2f);
            child.setScaleY(0.2f);
            child.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MILLIS)
                    .setInterpolator(new OvershootInterpolator(4f)).start();
        }
    }
}
