/*
 * Reports pixel sizes of the display and the status bar through two static methods that read
 * Android system resources and keep no state.
 */
package jp.co.calsazo.eventos.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;

/**
 * 画面・部品のサイズ取得
 */
public class ComponentSizeUtil {

    /**
     * 画面の高さ(px)
     */
    public static int getScreenHeight() {
        // The height comes from the system-wide Resources, not an activity, so it reflects the
        // whole display and ignores any window or split-screen size.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * ステータスバーの高さ(px)
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Only a positive top edge of the visible frame is trusted; otherwise the height comes
        // from the platform's status_bar_height dimension.
        if (rect.top > 0) {
            return rect.top;
        }
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, and the height is then reported
        // as 0.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
