/*
 * Room entity for the place table, keyed by place_id, storing a content_id, a priority, an output
 * HTML string and a name.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "place")
public class PlaceEntity {

    @PrimaryKey
    @ColumnInfo(name = "place_id")
    public int place_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "priority")
    public int priority;

    @ColumnInfo(name = "output_html")
    public String output_html;

    /**
     * The name field inside Items is stored as a plain name column of this table.
     */
    @Embedded
    public Items items;

    public static class Items {
        @ColumnInfo(name = "name")
        public String name;
    }
}
