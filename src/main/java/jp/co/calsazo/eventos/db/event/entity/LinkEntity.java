/*
 * Room entity for link rows under a content_id, each with a priority, a link_id and embedded text,
 * uri and inside_link columns.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "link"
)
public class LinkEntity {

    /**
     * pk_id is assigned on insert when left at 0, so neither link_id nor content_id has to be
     * unique.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name ="content_id")
    public int content_id;

    @ColumnInfo(name = "priority")
    public int priority;

    @ColumnInfo(name = "link_id")
    public int link_id;

    @Embedded
    public Items items;

    public static class Items {
        @ColumnInfo(name = "text")
        public String text;
        @ColumnInfo(name = "uri")
        public String uri;
        @ColumnInfo(name = "inside_link")
        public int inside_link;
    }

}
