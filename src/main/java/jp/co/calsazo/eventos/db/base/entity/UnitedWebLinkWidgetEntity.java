/*
 * Room table for the per-content display settings of a united web-link widget. Each row is keyed
 * by content_id: one int display count and four flags for whether banner, thumbnail, name and
 * description are shown.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "united_web_link_widget")
public class UnitedWebLinkWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    /**
     * Plain int column with no range check here, so zero or negative values are stored as given.
     */
    @ColumnInfo(name = "number_of_display")
    public int number_of_display;

    @ColumnInfo(name = "banner_visible")
    public boolean banner_visible;

    @ColumnInfo(name = "thumbnail_visible")
    public boolean thumbnail_visible;

    @ColumnInfo(name = "name_visible")
    public boolean name_visible;

    @ColumnInfo(name = "description_visible")
    public boolean description_visible;
}
