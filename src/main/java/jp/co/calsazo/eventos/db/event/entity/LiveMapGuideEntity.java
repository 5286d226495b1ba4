/*
 * Room entity for a live map guide, keyed by live_map_guide_id and indexed on content_id, with a
 * name and an embedded image.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import jp.co.calsazo.eventos.db.base.entity.ImageObject;

@Entity(tableName = "live_map_guide",
        indices = @Index("content_id"))
public class LiveMapGuideEntity {

    @PrimaryKey
    @ColumnInfo(name = "live_map_guide_id")
    public int live_map_guide_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "name")
    public String name;

    /**
     * ImageObject columns are stored with an image_ prefix; the initialiser makes the field
     * non-null on a fresh instance.
     */
    @Embedded(prefix = "image_")
    public ImageObject image = new ImageObject();;

}
