/*
 * Room entity for the advertise table: one row per content_id, holding a title, body text, an
 * enable flag and a display_seconds count.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "advertise")
public class AdvertiseEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "contents")
    public String contents;

    @ColumnInfo(name = "enable")
    public boolean enable;

    @ColumnInfo(name = "display_seconds")
    public int display_seconds;

}
