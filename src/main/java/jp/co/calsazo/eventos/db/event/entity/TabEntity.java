/*
 * Room entity for the tab table, keyed by content_id alone, storing a list_order and a content
 * string per row.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tab")
public class TabEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "list_order")
    public int list_order;
    @ColumnInfo(name = "content")
    public String content;
}
