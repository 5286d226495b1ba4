/*
 * Hook for extra tab items; appendTabs returns null, so callers get no list.
 */
package jp.co.calsazo.eventos.common.debug;

import java.util.List;

import jp.co.calsazo.eventos.model.event.TabItemModel;

public class DebugTab {

    public static List<TabItemModel> appendTabs() {
        return null;
    }
}
