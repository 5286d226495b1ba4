/*
 * Maps information_widget, storing for each content_id which parts of the widget are visible and
 * the number_of_display count. The booleans are stored as 1 or 0.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "information_widget")
public class InformationWidgetEntity {
  @PrimaryKey
  @ColumnInfo(name = "content_id")
  public int content_id;

  @ColumnInfo(name = "thumbnail_visible")
  public boolean thumbnail_visible;

  @ColumnInfo(name = "date_visible")
  public boolean date_visible;

  @ColumnInfo(name = "sentence_visible")
  public boolean sentence_visible;

  @ColumnInfo(name = "title_visible")
  public boolean title_visible;

  @ColumnInfo(name = "number_of_display")
  public int number_of_display;
}
