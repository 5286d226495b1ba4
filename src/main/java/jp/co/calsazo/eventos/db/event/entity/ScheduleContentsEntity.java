/*
 * Room entity for schedule_contents: each row is one schedule item under a content_id. It stores a
 * place_id, start and end times and visible times as longs, a pickup flag with a priority, a
 * search keyword, a title, a kana title, an image url and HTML.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * The key pairs content_id with schedule_id, so one schedule_id may appear under several
 * content_ids; the extra index serves lookups by schedule_id alone, which the composite key, led
 * by content_id, does not.
 */
@Entity(tableName = "schedule_contents", primaryKeys = { "content_id", "schedule_id" },
        indices = {@Index(value = {"schedule_id"})})
public class ScheduleContentsEntity {

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "schedule_id")
    public int schedule_id;

    @ColumnInfo(name = "place_id")
    public int place_id;

    @ColumnInfo(name = "start_date")
    public long start_date;

    @ColumnInfo(name = "end_date")
    public long end_date;

    @ColumnInfo(name = "visible_start_date")
    public long visible_start_date;

    @ColumnInfo(name = "visible_end_date")
    public long visible_end_date;

    @ColumnInfo(name = "pickup")
    public boolean pickup;

    @ColumnInfo(name = "pickup_priority")
    public int pickup_priority;

    @ColumnInfo(name = "keyword")
    public String keyword;

    @ColumnInfo(name = "updated_at")
    public long updated_at;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "title_kana")
    public String title_kana;

    @ColumnInfo(name = "image_url")
    public String image_url;

    @ColumnInfo(name = "output_html")
    public String output_html;
}
