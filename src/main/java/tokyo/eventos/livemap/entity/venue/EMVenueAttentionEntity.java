/*
 * Notice shown for a venue, made of message text, a style name, a color name, a float size and a
 * background entity, each with a default. The getters turn the style name into a Typeface constant
 * and the color name into an int through EMUtils.
 */
package tokyo.eventos.livemap.entity.venue;

import android.graphics.Typeface;

import com.google.gson.annotations.SerializedName;

import tokyo.eventos.livemap.entity.EMEntity;
import tokyo.eventos.livemap.util.EMUtils;

/**
 * お知らせエンティティ
 */
public class EMVenueAttentionEntity extends EMEntity {
  //Property ========================================
  private String message = "";
  @SerializedName("style")
  private String styleString = "normal";
  @SerializedName("color")
  private String colorString = "white";
  private float size = 12;
  private EMVenueAttentionBackgroundEntity background = new EMVenueAttentionBackgroundEntity();

  //Accessor ===========================================================
  /**
   * お知らせメッセージを取得
   *
   * @return お知らせメッセージ
   */
  public String getMessage() {
    return message;
  }

  public boolean hasAttentionMessage() {
    // Null or empty text means there is no notice to show.
    return this.message !=null && this.message.length() > 0;
  }

  /**
   * お知らせメッセージのスタイルを取得
   *
   * @return お知らせメッセージのスタイル
   */
  public int getStyle() {
    int style = Typeface.NORMAL;
    // Matching ignores case, so "Bold" maps to BOLD; any other value, including "bold_italic",
    // falls back to NORMAL. A null style string would throw here.
    switch (styleString.toLowerCase()) {
      case "bold"   : style = Typeface.BOLD; break;
      case "italic" : style = Typeface.ITALIC; break;
      default       : style = Typeface.NORMAL; break;
    }
    return style;
  }

  /**
   * お知らせメッセージの色を取得
   *
   * @return お知らせメッセージの色
   */
  public int getColor() {
    return EMUtils.colorWithString(colorString);
  }

  /**
   * お知らせメッセージのサイズを取得
   *
   * @return お知らせメッセージのサイズ
   */
  public float getSize() {
    return size;
  }

  /**
   * お知らせ背景を取得
   *
   * @return お知らせ背景
   */
  public EMVenueAttentionBackgroundEntity getBackground() {
    return background;
  }
}
