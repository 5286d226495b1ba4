/*
 * Maps the information table. Each row, keyed by information_id, carries a title, content,
 * output_html, an embedded main image and publication timestamps, and belongs to a content_id,
 * which is indexed for lookups.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "information", indices = @Index(value = "content_id"))
public class InformationEntity {
    @PrimaryKey
    @ColumnInfo(name = "information_id")
    public int information_id;

    @ColumnInfo(name = "content")
    public String content;

    /**
     * The prefix turns the image fields into columns such as main_image_file and main_image_width.
     */
    @Embedded(prefix = "main_image_")
    public ImageObject main_image = new ImageObject();

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "output_html")
    public String output_html;

    /**
     * The Long timestamps may be stored as NULL, unlike the boolean public_period, which always
     * has a value.
     */
    @ColumnInfo(name = "created_at")
    public Long created_at;

    @ColumnInfo(name = "public_start")
    public Long public_start;

    @ColumnInfo(name = "public_end")
    public Long public_end;

    @ColumnInfo(name = "public_period")
    public boolean public_period;

    @ColumnInfo(name = "display_date")
    public Long display_date;
}
