/*
 * Room entity with per-content live map settings: booth and place names, whether spot names show,
 * a google_map_flag, a max_zoom level and a spot count, one row per content_id.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "live_map_base")
public class LiveMapBaseEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "booth_name")
    public String booth_name;

    @ColumnInfo(name = "place_name")
    public String place_name;

    @ColumnInfo(name = "spot_name_visible")
    public boolean spot_name_visible;

    @ColumnInfo(name = "google_map_flag")
    public boolean google_map_flag;

    @ColumnInfo(name = "max_zoom")
    public int max_zoom;

    @ColumnInfo(name = "number_of_spot")
    public int number_of_spot;

}
