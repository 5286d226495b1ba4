/*
 * Holds app-wide constants: a WebView request header key, and alpha values for enabled, disabled
 * and divider widget states.
 */
package jp.co.calsazo.eventos.common.util;

/**
 * アプリ内の定数クラス
 */
public class ConstUtil {

    public static final String WEB_VIEW_REQUEST_HEADER_EVENTOS_APPLI_ID_KEY = "eventos-app-id";

    // WidgetのDisableを表現する為のパラメータ
    public static final float WIDGET_ENABLE_ALPHA  = 1.0f;
    public static final float WIDGET_DISABLE_ALPHA = 0.32f;
    public static final float WIDGET_DIVIDER_ALPHA = 0.2f;
    /**
     * 0.2 * 255 = 51, so the drawable alpha on the 0–255 scale is 51.
     */
    public static final int WIDGET_DIVIDER_DRAWABLE_ALPHA = (int)(WIDGET_DIVIDER_ALPHA * 255);
}
