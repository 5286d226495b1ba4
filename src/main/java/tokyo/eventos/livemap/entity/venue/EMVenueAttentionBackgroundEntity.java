/*
 * Background of the notice, keeping a color name (default black) and an opacity (default 0.4).
 * getColor passes both to EMUtils.colorWithString to get the int color.
 */
package tokyo.eventos.livemap.entity.venue;

import com.google.gson.annotations.SerializedName;

import tokyo.eventos.livemap.entity.EMEntity;
import tokyo.eventos.livemap.util.EMUtils;

/**
 * お知らせ背景エンティティ
 */
public class EMVenueAttentionBackgroundEntity extends EMEntity {
  //Property ========================================
  @SerializedName("color")
  private String colorString = "black";
  private float opacity = 0.4f;

  //Accessor ===========================================================
  /**
   * お知らせ背景の色を取得
   *
   * @return お知らせ背景の色
   */
  public int getColor() {
    return EMUtils.colorWithString(colorString, opacity);
  }
}
