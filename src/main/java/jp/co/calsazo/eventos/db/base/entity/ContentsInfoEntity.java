/*
 * Maps contents_info, which holds a title and a separate widget_title for each content_id, its
 * primary key.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "contents_info")
public class ContentsInfoEntity {
    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "widget_title")
    public String widget_title;
}
