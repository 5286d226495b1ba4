/*
 * Room entity for drawer layout rows under a content_id, each with a priority, a type string, a
 * value string and an enable flag; getType turns the stored type into an enum.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "live_map_drawer_layout")
public class LiveMapDrawerLayoutEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "priority")
    public int priority;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "value")
    public String value;

    @ColumnInfo(name = "enable")
    public boolean enable;

    @Ignore
    public Type getType() {
        try {
            // The enum names here are lower case, so "place" maps to place, while "Place" or null
            // fall back to unknown.
            return Type.valueOf(type);
        } catch (Exception e) {
            return Type.unknown;
        }
    }

    public enum Type {
        purpose,
        favorite,
        place,
        recommend,
        category,
        unknown
    }

}
