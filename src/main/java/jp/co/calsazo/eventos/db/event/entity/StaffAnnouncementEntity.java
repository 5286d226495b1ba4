/*
 * Room entity for staff_announcement: each row ties a staff_announcement_id to a content_id and
 * stores a title, an icon url, phonetic text and a web view url.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "staff_announcement")
public class StaffAnnouncementEntity {

    /**
     * Room generates this on insert when it is 0, so content_id and staff_announcement_id need not
     * be unique.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "staff_announcement_id")
    public int staff_announcement_id;

    /**
     * The four fields of Items become unprefixed columns of this table.
     */
    @Embedded
    public Items items;

    public static class Items {
        @ColumnInfo(name = "title")
        public String title;

        @ColumnInfo(name = "icon_url")
        public String icon_url;

        @ColumnInfo(name = "phonetic")
        public String phonetic;

        @ColumnInfo(name = "web_view_url")
        public String web_view_url;
    }
}
