/*
 * One map style rule made of an element type, a feature type and an ordered list of stylers. The
 * strings and the list all start empty, and getStylers returns the stored list itself rather than
 * a copy.
 */
package tokyo.eventos.livemap.entity.setting;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * スタイル設定
 */
public class EMSettingStyleEntity extends EMEntity {
  //Property ========================================
  @SerializedName("elementType")
  private String elementType = "";
  /**
   * The annotation fixes the JSON key, so renaming this field does not change the key it maps to.
   * stylers has no annotation, so its key follows the field name.
   */
  @SerializedName("featureType")
  private String featureType = "";
  private ArrayList<EMSettingStylerEntity> stylers = new ArrayList<>();

  //Accessor ========================================
  /**
   * 要素タイプを取得
   *
   * @return 要素タイプ
   */
  public String getElementType() {
    return elementType;
  }

  /**
   * 要素タイプを設定
   *
   * @param elementType 要素タイプ
   */
  public void setElementType(String elementType) {
    this.elementType = elementType;
  }

  /**
   * フィチャータイプを取得
   *
   * @return フィチャータイプ
   */
  public String getFeatureType() {
    return featureType;
  }

  /**
   * フィチャータイプを設定
   *
   * @param featureType フィチャータイプ
   */
  public void setFeatureType(String featureType) {
    this.featureType = featureType;
  }

  /**
   * スタイラを取得
   *
   * @return スタイラ
   */
  public ArrayList<EMSettingStylerEntity> getStylers() {
    return stylers;
  }

  /**
   * スタイラを設定
   *
   * @param stylers スタイラ
   */
  public void setStylers(ArrayList<EMSettingStylerEntity> stylers) {
    this.stylers = stylers;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingStyleEntity *****").append("\n");
    // Quotes the strings so that an empty value shows as '' in the log.
    sb.append("elementType = '").append(elementType).append("'\n");
    sb.append("featureType = '").append(featureType).append("'\n");
    sb.append("stylers = ").append(stylers).append("\n");
    sb.append("+++++ end EMSettingStyleEntity +++++");
    return sb.toString();
  }
}
