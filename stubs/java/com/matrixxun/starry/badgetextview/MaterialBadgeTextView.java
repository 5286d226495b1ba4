// Stand-in for MaterialBadgeTextView (com.matrixxun.starry.badgetextview, not served): a TextView
// showing an unread count, "99+" above 99, and hidden at 0.
package com.matrixxun.starry.badgetextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain centred TextView, without the rounded badge background that the library draws.
 */
public class MaterialBadgeTextView extends TextView {

    public MaterialBadgeTextView(Context context) {
        this(context, null);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public void setBadgeCount(int count) {
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
