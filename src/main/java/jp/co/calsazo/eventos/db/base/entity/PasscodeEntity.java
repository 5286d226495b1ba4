/*
 * Maps the passcode table: a row of images, texts and banner link settings stored together with
 * passcode_value and a logged_in_once flag.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "passcode")
public class PasscodeEntity {
  /**
   * With autoGenerate, inserting a row whose pk_id is 0 lets SQLite assign the next id.
   */
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "pk_id")
  public int pk_id;

  /**
   * Three ImageObjects share one row, so each needs its own prefix. This makes
   * background_image_width, main_image_width and banner_image_width separate columns.
   */
  @Embedded(prefix = "background_image_")
  public ImageObject background_image = new ImageObject();

  @Embedded(prefix = "main_image_")
  public ImageObject main_image = new ImageObject();

  @ColumnInfo(name = "description")
  public String description;

  @ColumnInfo(name = "placeholder")
  public String placeholder;

  @Embedded(prefix = "banner_image_")
  public ImageObject banner_image = new ImageObject();

  @ColumnInfo(name = "banner_link_url")
  public String banner_link_url;

  @ColumnInfo(name = "banner_link_dialog_visible")
  public boolean banner_link_dialog_visible;

  @ColumnInfo(name = "banner_link_dialog_message")
  public String banner_link_dialog_message;

  @ColumnInfo(name = "banner_visible")
  public boolean banner_visible;

  @ColumnInfo(name = "passcode_value")
  public String passcode_value;

  @ColumnInfo(name = "logged_in_once")
  public boolean logged_in_once;
}
