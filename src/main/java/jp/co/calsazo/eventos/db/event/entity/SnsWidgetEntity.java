/*
 * Room entity for sns_widget, holding only whether the header is visible for each content_id
 * primary key.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "sns_widget")
public class SnsWidgetEntity {

    @PrimaryKey
    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "header_visible")
    public boolean header_visible;
}
