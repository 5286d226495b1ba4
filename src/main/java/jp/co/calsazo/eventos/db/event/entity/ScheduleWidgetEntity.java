/*
 * Room entity for schedule_widget, storing per content_id how a schedule list is shown: display
 * and filter type strings, a number_of_display count and visibility flags. Its getters turn the
 * strings into enums and fall back to Unknown, and isImageOnly combines the flags.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "schedule_widget")
public class ScheduleWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "header_visible")
    public boolean header_visible;

    @ColumnInfo(name = "display_type")
    public String display_type;

    @ColumnInfo(name = "filter_type")
    public String filter_type;

    @ColumnInfo(name = "number_of_display")
    public int number_of_display;

    @ColumnInfo(name = "date_visible")
    public boolean date_visible;

    @ColumnInfo(name = "title_visible")
    public boolean title_visible;

    @ColumnInfo(name = "image_visible")
    public boolean image_visible;

    @ColumnInfo(name = "remaining_visible")
    public boolean remaining_visible;

    public enum displayType {
        Card,
        List,
        Unknown
    }
    public enum filterType {
        Pickup,
        History,
        Favorite,
        Category,
        Random,
        NewArrival,
        Unknown
    }

    /**
     * Matches by exact name, so "List" gives List; any other text or null makes valueOf throw, and
     * Unknown is returned.
     */
    @Ignore
    public displayType getDisplayType() {
        try {
            return displayType.valueOf(display_type);
        } catch (Exception err) {
            return displayType.Unknown;
        }
    }

    /**
     * Uses the same fallback as getDisplayType, so "NewArrival" maps to NewArrival, while
     * "newArrival" or null gives Unknown.
     */
    @Ignore
    public filterType getFilterType() {
        try {
            return filterType.valueOf(filter_type);
        } catch (Exception err) {
            return filterType.Unknown;
        }
    }

    /**
     * True only when image_visible is set and title, date and remaining are all hidden; for
     * example, image and date both true gives false.
     */
    @Ignore
    public boolean isImageOnly() {
        return (image_visible && !title_visible && !date_visible && !remaining_visible);
    }
}
