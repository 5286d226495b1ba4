/*
 * Room table of menu entries; the composite key of content_id and list_order lets one content hold
 * several entries, one per position.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "portal_menu_list", primaryKeys = {"content_id", "list_order"})
public class PortalMenuListEntity {
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "list_order")
    public int list_order;

    @ColumnInfo(name = "content")
    public String content;
}
