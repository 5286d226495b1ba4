/*
 * Room entity for the sns table, storing a title and a contents string for each content_id primary
 * key.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "sns")
public class SnsEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "contents")
    public String contents;
}
