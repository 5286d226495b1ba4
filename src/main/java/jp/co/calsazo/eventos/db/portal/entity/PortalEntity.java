/*
 * Room table with one row per portal_id that flattens two ImageObject values into its own columns.
 * The distinct prefixes keep the two images' column names from colliding.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import jp.co.calsazo.eventos.db.base.entity.ImageObject;

@Entity(tableName = "portal")
public class PortalEntity {
    @PrimaryKey
    @ColumnInfo(name = "portal_id")
    public int portal_id;

    /**
     * The initialiser gives a newly built entity a non-null image object to fill before it is
     * saved.
     */
    @Embedded(prefix = "event_loading_image_")
    public ImageObject event_loading_image = new ImageObject();

    @Embedded(prefix = "logo_image_")
    public ImageObject logo_image = new ImageObject();
}
