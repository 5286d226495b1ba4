/*
 * Holds two static hooks for extra menu content blocks; both return null, so callers get no list
 * and must handle null.
 */
package jp.co.calsazo.eventos.common.debug;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public class DebugMenu {
    private static final String TAG = "DebugMenu";

    public static List<ContentBlockModel> appendMenu() {
        return null;
    }

    public static List<ContentBlockModel> appendPortalMenu() {
        return null;
    }

}
