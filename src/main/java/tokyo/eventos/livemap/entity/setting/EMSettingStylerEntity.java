/*
 * Holds one styler entry of a map style as Gson fills it from the settings JSON, with each key in
 * its own nullable field. Only toString reads the fields here, printing them as a multi-line log
 * block.
 */
package tokyo.eventos.livemap.entity.setting;

import com.google.gson.annotations.SerializedName;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * スタイラ設定 (Google Mapsのスタイルのstylers要素。そのままMapStyleOptionsに渡す)
 */
public class EMSettingStylerEntity extends EMEntity {
  //Property ========================================
  private String visibility;
  /**
   * Boxed types such as Float and Boolean keep a key missing from the JSON as null rather than 0
   * or false, so an absent styler property stays distinguishable from a zero one.
   */
  private String color;
  private String hue;
  private Float lightness;
  private Float saturation;
  private Float gamma;
  private Integer weight;
  /**
   * Maps the snake_case JSON key invert_lightness onto the camelCase field; other fields rely on
   * their names matching the keys exactly.
   */
  @SerializedName("invert_lightness")
  private Boolean invertLightness;

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingStylerEntity *****").append("\n");
    // String fields are quoted and number fields are not, so a missing string reads visibility =
    // 'null' and a missing number reads lightness = null.
    sb.append("visibility = '").append(visibility).append("'\n");
    sb.append("color = '").append(color).append("'\n");
    sb.append("hue = '").append(hue).append("'\n");
    sb.append("lightness = ").append(lightness).append("\n");
    sb.append("saturation = ").append(saturation).append("\n");
    sb.append("gamma = ").append(gamma).append("\n");
    sb.append("weight = ").append(weight).append("\n");
    sb.append("invertLightness = ").append(invertLightness).append("\n");
    sb.append("+++++ end EMSettingStylerEntity +++++");
    return sb.toString();
  }
}
