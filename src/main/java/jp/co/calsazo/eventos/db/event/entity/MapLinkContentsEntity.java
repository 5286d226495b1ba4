/*
 * Room entity for map_link_contents: each row stores a map position (latitude, longitude, zoom,
 * bearing) with a title, an is_visible int and a priority, tied to a content_id.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "map_link_contents")
public class MapLinkContentsEntity {
    /**
     * Room fills this in on insert when it is left at 0, so several rows may share content_id and
     * map_link_contents_id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "map_link_contents_id")
    public int map_link_contents_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "is_visible")
    public int is_visible;

    @ColumnInfo(name = "priority")
    public int priority;

    /**
     * The fields of Items are stored as unprefixed columns of this same table, not in a separate
     * table.
     */
    @Embedded
    public Items items;

    public static class Items {
        @ColumnInfo(name = "title")
        public String title;

        @ColumnInfo(name = "latitude")
        public float latitude;

        @ColumnInfo(name = "longitude")
        public float longitude;

        @ColumnInfo(name = "zoom")
        public float zoom;

        @ColumnInfo(name = "bearing")
        public float bearing;
    }
}
