/*
 * Room table of per-content flags for a web-page widget, saying whether the title and image are
 * shown, keyed by content_id.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "web_page_widget")
public class WebPageWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "title_visible")
    public boolean title_visible;

    @ColumnInfo(name = "image_visible")
    public boolean image_visible;
}
