/*
 * Room entity for menu_list, keyed by content_id plus list_order, so one content_id can hold an
 * ordered list of content strings.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "menu_list", primaryKeys = { "content_id", "list_order" })
public class MenuListEntity {

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "list_order")
    public int list_order;

    @ColumnInfo(name = "content")
    public String content;
}
