/*
 * Room entity for booth_contents, with one row per booth within a content, keyed jointly by
 * content_id and booth_id, plus a visibility window, pickup ordering and display text fields.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * The composite key lets the same booth_id appear under different content_id values; the extra
 * booth_id index serves lookups by booth alone, since the key's own index leads with content_id.
 */
@Entity(
        tableName = "booth_contents",
        primaryKeys = {"content_id", "booth_id"},
        indices = @Index("booth_id")
)
public class BoothContentsEntity {

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "booth_id")
    public int booth_id;

    @ColumnInfo(name = "updated_at")
    public long updated_at;

    @ColumnInfo(name = "pickup")
    public boolean pickup;

    @ColumnInfo(name = "pickup_priority")
    public int pickup_priority;

    @ColumnInfo(name = "visible_start_date")
    public long visible_start_date;

    @ColumnInfo(name = "visible_end_date")
    public long visible_end_date;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "title_kana")
    public String title_kana;

    @ColumnInfo(name = "image_url")
    public String image_url;

    @ColumnInfo(name = "keyword")
    public String keyword;

    @ColumnInfo(name = "output_html")
    public String output_html;

}
