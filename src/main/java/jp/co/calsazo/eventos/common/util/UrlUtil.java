/*
 * Classifies a URL string by its scheme prefix or by map host text, so that callers can handle
 * mail, phone and map links differently.
 */
package jp.co.calsazo.eventos.common.util;

public class UrlUtil {

    /**
     * メールアドレスのURLか
     *
     * @param url
     * @return
     */
    public static boolean isMailAddress(String url) {
        // Case-sensitive prefix check: "MAILTO:" does not match. A null url throws
        // NullPointerException here, unlike isGoogleMap.
        return url.startsWith("mailto:");
    }

    /**
     * 電話番号のURLか
     *
     * @param url
     * @return
     */
    public static boolean isPhoneNumber(String url) {
        return url.startsWith("tel:");
    }

    /**
     * グーグルマップのURLか
     *
     * @param url
     * @return
     */
    public static boolean isGoogleMap(String url) {
        if (url == null ) return  false;
        // Substring match anywhere in the string, so the host text also matches when it appears
        // inside a query parameter.
        if (url.indexOf("www.google.com/maps") >= 0) return true;
        if (url.indexOf("maps.google.com") >= 0) return true;

        return  false;
    }
}
