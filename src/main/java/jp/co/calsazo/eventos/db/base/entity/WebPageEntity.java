/*
 * Room table holding a single web page per content_id: title, body and output HTML text, plus
 * image fields flattened into the row under the "image_" prefix.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * content_id is also the primary key, so each content has at most one web_page row.
 */
@Entity(tableName = "web_page",
        indices = {
                @Index(value = {"content_id"}),
        })
public class WebPageEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "body")
    public String body;

    @ColumnInfo(name = "output_html")
    public String output_html;

    @Embedded(prefix = "image_")
    public ImageObject image = new ImageObject();
}
