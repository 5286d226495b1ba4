/*
 * Room entity for report_rss, storing a url and an xml string per content_id primary key.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "report_rss")
public class ReportRssEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "xml")
    public String xml;
}
