/*
 * Room entity for the live_map_widget table, one row per content_id, holding a header flag and an
 * image whose fields are stored as image_-prefixed columns.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import jp.co.calsazo.eventos.db.base.entity.ImageObject;

@Entity(tableName = "live_map_widget")

public class LiveMapWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "header_visible")
    public boolean header_visible;

    @Embedded(prefix = "image_")
    public ImageObject image;

    /**
     * Starts image as a new empty ImageObject, so code reading a freshly built entity gets a
     * non-null image.
     */
    public LiveMapWidgetEntity(){
        image = new ImageObject();
    }
}
