/*
 * Clips this layout and everything its children draw to a rounded rectangle. Each constructor
 * calls init, which converts the fixed 8 dp radius to pixels once and installs an outline provider
 * that clip-to-outline then applies.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * 角丸で子Viewを切り抜くFrameLayout
 */
public class RoundClipFrameLayout extends FrameLayout {

    /** 角丸の半径(dp) */
    private static final float CORNER_RADIUS_DP = 8f;

    public RoundClipFrameLayout(Context context) {
        super(context);
        init();
    }

    public RoundClipFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundClipFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The radius in pixels is fixed when the view is built. For example, a density of 3.0
        // gives 24 px.
        final float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle is taken from the view's current width and height each time the
                // outline is requested, so it matches the view's size at that moment.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow; with it, anything drawn outside
        // the rounded corners is cut off.
        setClipToOutline(true);
    }
}
