/*
 * One home tab entry: target module and content ids, a title, selected and normal icon URLs, and a
 * visibility flag.
 */
package jp.co.calsazo.eventos.model.event;

/**
 * Home > module_list > tab_list > []
 */
public class TabItemModel {

    public int module_id;   // 8
    public int content_id;  // 5
    public String title;    // プログラム
    public String select_icon_url;
    public String normal_icon_url;
    public boolean is_visible;  // true
}
