/*
 * Converts a fixed 10dp default margin to pixels.
 */
package jp.co.calsazo.eventos.common.util;

import android.content.Context;

public class LayoutUtil {
    private static final int DEFAULT_MARGIN_DP = 10;

    /**
     * Example: density 2.0 gives 20 px, and density 1.5 gives 15. Fractional results are truncated
     * by the int cast.
     */
    public static int GetDefaultMergin(Context context){
        return (int)(DEFAULT_MARGIN_DP
                * context.getResources().getDisplayMetrics().density);
    }


}
