/*
 * Small Android helpers: checking whether a package is installed, converting dp to pixels, and
 * turning a colour name or "#rrggbb" string into an ARGB colour int with a chosen alpha.
 */
package tokyo.eventos.livemap.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

public class EMUtils {
    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, so the outcome of
     * the call, not its return value, decides the answer.
     */
    public static boolean isApplicationInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates rather than rounds; 10 dp at density 2.625 gives 26.25, returned as
        // 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static int colorWithString(String color) {
        return colorWithString(color, 1.0f);
    }

    public static int colorWithString(String color, float alpha) {
        // Unknown names keep this fully transparent default; "clear" sets the same value.
        String colorStr = "#00000000";

        switch (color.toLowerCase()) {
            case "clear":
                colorStr = "#00000000";
                break;
            case "black":
                colorStr = "#000000";
                break;
            case "darkgray":
                colorStr = "#a9a9a9";
                break;
            case "lightgray":
                colorStr = "#d3d3d3";
                break;
            case "white":
                colorStr = "#ffffff";
                break;
            case "gray":
                colorStr = "#808080";
                break;
            case "red":
                colorStr = "#ff0000";
                break;
            case "green":
                colorStr = "#008000";
                break;
            case "blue":
                colorStr = "#0000ff";
                break;
            case "cyan":
                colorStr = "#00ffff";
                break;
            case "yellow":
                colorStr = "#ffff00";
                break;
            case "magenta":
                colorStr = "#ff00ff";
                break;
            case "orange":
                colorStr = "#ffa500";
                break;
            case "purple":
                colorStr = "#800080";
                break;
            case "brown":
                colorStr = "#a52a2a";
                break;

        }

        // Any seven-character string starting with "#" overrides the name lookup; invalid hex
        // digits then fail in parseColor and fall back to transparent.
        if (color.toLowerCase().startsWith("#") && 7 == color.toLowerCase().length()) {
            colorStr = color.toLowerCase();
        }

        // Only six-digit colours get the alpha prefix, so "clear" and the default stay fully
        // transparent whatever alpha is passed.
        if (colorStr.startsWith("#") && 7 == colorStr.length()) {
            // Alpha 0.5 gives floor(127.5) = 127, "7f", so "red" becomes "#7fff0000"; an alpha
            // above 1.0 yields three hex digits, a string parseColor rejects, and so transparent.
            String alphaStr = String.format("%02x", (int) Math.floor(alpha * 0xFF));
            colorStr = "#" + alphaStr + colorStr.substring(1);
        }

        try {
            return Color.parseColor(colorStr);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
