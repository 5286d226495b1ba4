/*
 * Room row for one event, keyed by id, whose shown name is resolved by getName from two name
 * columns. The query class filters these rows by keyword, posted_eventos_application_type and the
 * hold period columns.
 */
package jp.co.calsazo.eventos.db.portal.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import jp.co.calsazo.eventos.db.base.entity.ImageObject;

@Entity(tableName = "portal_event")
public class PortalEventEntity {

    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;

    @Embedded
    public Information information = new Information();


    /**
     * The column is named original_name because the embedded Information adds its own unprefixed
     * name column, and two columns called name would clash.
     */
    @ColumnInfo(name = "original_name")
    public String name;

    @ColumnInfo(name = "posted_eventos_application_type")
    public String posted_eventos_application_type;

    @ColumnInfo(name = "keyword")
    public String keyword;

    /**
     * Both hold times are nullable; a null hold_ended_at places the event in the last block of the
     * keyword search.
     */
    @ColumnInfo(name = "hold_started_at")
    public Long hold_started_at;

    @ColumnInfo(name = "hold_ended_at")
    public Long hold_ended_at;

    /**
     * Information's name wins only when non-null and non-empty. Example: information.name "" with
     * name "Fair" returns "Fair"; with both null it returns "", so callers never receive null.
     */
    @Ignore
    public String getName() {
        // 1.information.nameがnullではない、かつ値があるなら返す
        if (information != null && information.name != null && !information.name.isEmpty()) {
            return information.name;
        }

        // 2.information.nameがnullまたは空の場合、original_nameを返す、またはnullなら空文字を返す
        return name != null ? name : "";
    }


    /**
     * Its name and explanation map to plain columns, while the icon columns get the icon_url_
     * prefix.
     */
    public static class Information {

        @ColumnInfo(name = "name")
        public String name;

        @ColumnInfo(name = "explanation")
        public String explanation;

        @Embedded(prefix = "icon_url_")
        public ImageObject icon_url = new ImageObject();
    }
}
