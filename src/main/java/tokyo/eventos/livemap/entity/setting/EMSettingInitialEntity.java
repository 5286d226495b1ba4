/*
 * Initial map state made of a camera position and a list of style rules, both created empty so the
 * getters start non-null. getStyle hands back the stored list itself, so callers that add or
 * remove rules change this entity.
 */
package tokyo.eventos.livemap.entity.setting;

import java.util.ArrayList;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * 初期設定
 */
public class EMSettingInitialEntity extends EMEntity {
  //Property ========================================
  private EMSettingCameraEntity cameraPosition = new EMSettingCameraEntity();
  /**
   * An empty list means no style rules; toString prints each rule through that rule's own
   * toString.
   */
  private ArrayList<EMSettingStyleEntity> style = new ArrayList<>();

  //Accessor ========================================
  /**
   * カメラ位置を取得
   *
   * @return カメラ位置
   */
  public EMSettingCameraEntity getCameraPosition() {
    return cameraPosition;
  }

  /**
   * カメラ位置を設定
   *
   * @param cameraPosition カメラ位置
   */
  public void setCameraPosition(EMSettingCameraEntity cameraPosition) {
    this.cameraPosition = cameraPosition;
  }

  /**
   * スタイルを取得
   *
   * @return スタイル
   */
  public ArrayList<EMSettingStyleEntity> getStyle() {
    return style;
  }

  /**
   * スタイルを設定
   *
   * @param style スタイル
   */
  public void setStyle(ArrayList<EMSettingStyleEntity> style) {
    this.style = style;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingInitialEntity *****").append("\n");
    sb.append("cameraPosition = ").append(cameraPosition).append("\n");
    sb.append("style = ").append(style).append("\n");
    sb.append("+++++ end EMSettingInitialEntity +++++");
    return sb.toString();
  }
}
