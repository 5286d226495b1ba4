/*
 * Room entity for a live map purpose, keyed by live_map_purpose_id and indexed on content_id, with
 * a name, a colour string and an embedded image; getColorId turns the colour into an ARGB int.
 */
package jp.co.calsazo.eventos.db.event.entity;

import android.content.Context;
import android.graphics.Color;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;

@Entity(tableName = "live_map_purpose",
        indices = @Index("content_id"))
public class LiveMapPurposeEntity {

    @PrimaryKey
    @ColumnInfo(name = "live_map_purpose_id")
    public int live_map_purpose_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "color")
    public String color;

    @Embedded(prefix = "image_")
    public ImageObject image = new ImageObject();

    @Ignore
    public int getColorId(Context context) {
        try {
            // parseColor accepts forms such as "#FF0000", which gives 0xFFFF0000; a malformed or
            // null string throws, and the app's default purpose colour resource is used instead.
            return Color.parseColor(color);
        } catch (Exception e) {
            return context.getResources().getColor(R.color.liveMapDefaultPurpose);
        }
    }

}
