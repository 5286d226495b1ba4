/*
 * Room table of individual web-link items: each row has its own web_link_id and points back to its
 * parent content through content_id. The nested Items fields become ordinary columns of the same
 * row, and banner image fields are flattened into it under a name prefix.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * content_id is not unique here, so one content can own many links; the index speeds lookups by
 * content.
 */
@Entity(tableName = "web_link",
        indices = {
                @Index(value = {"content_id"}),
        })
public class WebLinkEntity {

    @PrimaryKey
    @ColumnInfo(name = "web_link_id")
    public int web_link_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    // Embedded without a prefix, so Items column names share the table namespace and must not
    // clash with web_link_id or content_id.
    @Embedded
    public Items items = new Items();

    public static class Items {

        @ColumnInfo(name = "name")
        public String name;

        @ColumnInfo(name = "description")
        public String description;

        /**
         * Every ImageObject column is stored with the "banner_image_" prefix, which keeps it apart
         * from other image columns.
         */
        @Embedded(prefix = "banner_image_")
        public ImageObject banner_image = new ImageObject();

        @ColumnInfo(name = "url")
        public String url;

        @ColumnInfo(name = "external")
        public boolean external;

        @ColumnInfo(name = "external_dialog_visible")
        public boolean external_dialog_visible;

        @ColumnInfo(name = "external_dialog_message")
        public String external_dialog_message;
    }
}
