/*
 * Room entity for the map_link_base table, storing one content string per content_id, which is the
 * primary key.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "map_link_base")
public class MapLinkBaseEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "content")
    public String content;
}
