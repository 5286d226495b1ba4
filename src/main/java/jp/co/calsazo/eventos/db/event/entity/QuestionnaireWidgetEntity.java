/*
 * Room entity for questionnaire_widget, storing display settings per content_id: a display_type
 * string and visibility flags for the header, date, icon, title and image. getDisplayType turns
 * the stored string into the displayType enum.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "questionnaire_widget")
public class QuestionnaireWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "display_type")
    public String display_type;

    @ColumnInfo(name = "header_visible")
    public boolean header_visible;

    @ColumnInfo(name = "date_visible")
    public boolean date_visible;

    @ColumnInfo(name = "icon_visible")
    public boolean icon_visible;

    @ColumnInfo(name = "title_visible")
    public boolean title_visible;

    @ColumnInfo(name = "image_visible")
    public boolean image_visible;

    public enum displayType {
        Card,
        List,
        Unknown
    }

    /**
     * Matches display_type to an enum constant by exact, case-sensitive name, so "Card" gives
     * Card, while "card" or null makes valueOf throw and yields Unknown.
     */
    @Ignore
    public displayType getDisplayType() {
        try {
            return displayType.valueOf(display_type);
        } catch (Exception err) {
            return displayType.Unknown;
        }
    }
}
