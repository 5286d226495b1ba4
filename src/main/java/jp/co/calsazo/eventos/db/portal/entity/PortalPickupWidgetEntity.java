/*
 * Room table of pickup widget settings keyed by content_id: four visibility flags and
 * number_of_display, the same columns as the browsing-history widget table.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "portal_pickup_widget")
public class PortalPickupWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "name_visible")
    public boolean name_visible;

    @ColumnInfo(name = "description_visible")
    public boolean description_visible;

    @ColumnInfo(name = "holding_period_visible")
    public boolean holding_period_visible;

    @ColumnInfo(name = "thumbnail_visible")
    public boolean thumbnail_visible;

    @ColumnInfo(name = "number_of_display")
    public int number_of_display;
}
