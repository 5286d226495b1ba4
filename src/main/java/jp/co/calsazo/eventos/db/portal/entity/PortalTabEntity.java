/*
 * Room table of tabs, one per content_id, whose list_order gives a position; unlike the menu
 * tables, that order is not part of the key.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "portal_tab")
public class PortalTabEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "list_order")
    public int list_order;

    @ColumnInfo(name = "content")
    public String content;
}
