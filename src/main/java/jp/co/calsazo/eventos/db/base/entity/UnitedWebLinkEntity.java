/*
 * Maps united_web_link. Each row, keyed by united_web_link_id and indexed by content_id, is one
 * link with a name, URL, description, priority, banner image, external flags and a dialog message.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "united_web_link", indices = @Index(value = "content_id"))
public class UnitedWebLinkEntity {
    @PrimaryKey
    @ColumnInfo(name = "united_web_link_id")
    public int united_web_link_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    /**
     * Embedded without a prefix, so the Items columns such as name and url sit directly in
     * united_web_link.
     */
    @Embedded
    public Items items = new Items();

    public static class Items {
        @ColumnInfo(name = "name")
        public String name;

        @ColumnInfo(name = "visible")
        public boolean visible;

        @ColumnInfo(name = "description")
        public String description;

        @ColumnInfo(name = "url")
        public String url;

        /**
         * Declared as Integer rather than int, so a link can have no priority, stored as NULL.
         */
        @ColumnInfo(name = "priority")
        public Integer priority;

        /**
         * Items itself has no prefix, so the banner columns come out as banner_image_file,
         * banner_image_mime and so on.
         */
        @Embedded(prefix = "banner_image_")
        public ImageObject banner_image = new ImageObject();

        @ColumnInfo(name = "external")
        public boolean external;

        @ColumnInfo(name = "external_dialog_visible")
        public boolean external_dialog_visible;

        @ColumnInfo(name = "external_dialog_message")
        public String external_dialog_message;
    }
}
