/*
 * Room entity with per-content display settings for a coupon widget; display_type is stored as a
 * string and read back through getDisplayType.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "coupon_widget")
public class CouponWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "display_type")
    public String display_type;

    @ColumnInfo(name = "number_of_display")
    public int number_of_display;

    @ColumnInfo(name = "header_visible")
    public boolean header_visible;

    @ColumnInfo(name = "image_visible")
    public boolean image_visible;

    @ColumnInfo(name = "icon_visible")
    public boolean icon_visible;

    @ColumnInfo(name = "title_visible")
    public boolean title_visible;

    @ColumnInfo(name = "date_visible")
    public boolean date_visible;

    @Ignore
    public displayType getDisplayType() {
        // An unrecognised, wrongly cased or null string makes valueOf throw, so the method returns
        // Unknown instead of failing; "List" maps to List.
        try {
            return displayType.valueOf(display_type);
        } catch (Exception e) {
            return displayType.Unknown;
        }
    }

    public enum displayType {
        Card,
        List,
        Unknown,
    }
}
