package jp.co.calsazo.eventos.model.portal;

import android.view.MenuItem;

/**
 * PortalHome > module_list > tab_list > []
 */
public class PortalTabItemModel {

    // [TAB MODULE SELECT_ICON NORMAL_ICON VISIBLE]
    public MenuItem menuItem; // TAB
    /**
     * Same fields as TabItemModel, plus menuItem for the Android menu entry.
     */
    public int module_id;   // 8
    public int content_id;  // 5
    public String title;
    public String select_icon_url;
    public String normal_icon_url;
    public boolean is_visible;  // true

}
