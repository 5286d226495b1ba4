/*
 * Room entity holding per-content display settings for a booth widget; display_type and
 * filter_type are stored as raw strings and read back through lenient enum accessors.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "booth_widget")
public class BoothWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "display_type")
    public String display_type;

    @ColumnInfo(name = "filter_type")
    public String filter_type;

    @ColumnInfo(name = "header_visible")
    public boolean header_visible;

    @ColumnInfo(name = "number_of_display")
    public int number_of_display;

    @ColumnInfo(name = "image_visible")
    public boolean image_visible;

    @ColumnInfo(name = "title_visible")
    public boolean title_visible;

    @ColumnInfo(name = "category_visible")
    public boolean category_visible;

    @Ignore
    public displayType getDisplayType() {
        // valueOf is exact and case-sensitive: "Card" gives Card, while "card", any other text or
        // null throws, and the method falls back to Unknown.
        try {
            return displayType.valueOf(display_type);
        } catch (Exception e) {
            return displayType.Unknown;
        }
    }

    @Ignore
    public filterType getFilterType() {
        try {
            // Same fallback as getDisplayType: "NewArrival" maps to NewArrival, but a null or
            // misspelled value yields Unknown.
            return filterType.valueOf(filter_type);
        } catch (Exception e) {
            return filterType.Unknown;
        }
    }

    @Ignore
    public boolean isImageOnly() {
        // True only when the image is shown and both the title and the category are hidden.
        return image_visible && !title_visible && !category_visible;
    }

    public enum filterType {
        Pickup,
        History,
        Favorite,
        Category,
        Random,
        NewArrival,
        Unknown,
    }

    public enum displayType {
        Card,
        List,
        Unknown,
    }
}
