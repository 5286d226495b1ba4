package tokyo.eventos.evchat.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat's unread-count badge: the library's badge view under the chat's own name.
 */
public class MaterialBadgeTextView extends com.matrixxun.starry.badgetextview.MaterialBadgeTextView {

    public MaterialBadgeTextView(Context context) {
        super(context);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
