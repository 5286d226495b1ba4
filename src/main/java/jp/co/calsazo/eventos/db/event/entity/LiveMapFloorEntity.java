/*
 * Room entity for one floor of a live map, keyed by live_map_floor_id, carrying its venue id,
 * image zip reference, update stamp, name, level, default flag and coordinates.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The content_id index speeds up listing the floors of one content; it does not make content_id
 * unique.
 */
@Entity(
        tableName = "live_map_floor",
        indices = @Index("content_id"))
public class LiveMapFloorEntity {

    @PrimaryKey
    @ColumnInfo(name = "live_map_floor_id")
    public int live_map_floor_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "live_map_venue_id")
    public int live_map_venue_id;

    @ColumnInfo(name = "image_zip")
    public String image_zip;

    @ColumnInfo(name = "image_updated_at")
    public String image_updated_at;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "level")
    public int level;

    @ColumnInfo(name = "is_default")
    public boolean is_default;

    @ColumnInfo(name = "latitude")
    public double latitude;

    @ColumnInfo(name = "longitude")
    public double longitude;

}
