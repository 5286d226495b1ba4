package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import jp.co.calsazo.eventos.db.base.entity.ImageObject;

/**
 * Room entity for a live map venue, keyed by live_map_venue_id and indexed on content_id, with an
 * image_-prefixed embedded image, a name, coordinates, a zoom level and a rotate float.
 */
@Entity(tableName = "live_map_venue",
        indices = @Index("content_id"))
public class LiveMapVenueEntity {

    @PrimaryKey
    @ColumnInfo(name = "live_map_venue_id")
    public int live_map_venue_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @Embedded(prefix = "image_")
    public ImageObject image = new ImageObject();

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "latitude")
    public double latitude;

    @ColumnInfo(name = "longitude")
    public double longitude;

    @ColumnInfo(name = "zoom")
    public int zoom;

    @ColumnInfo(name = "rotate")
    public float rotate;

}
