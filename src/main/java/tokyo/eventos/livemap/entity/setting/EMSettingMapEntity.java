/*
 * Map setting that groups beacon behaviour, a camera position and the initial state. It holds two
 * camera entities: one directly here and one inside initial, reached by
 * getInitial().getCameraPosition(). These are separate objects, so changing one leaves the other
 * untouched. Each field starts as a new default instance, so the getters return non-null values
 * until a setter passes null.
 */
package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * 地図設定
 */
public class EMSettingMapEntity extends EMEntity {
  //Property ========================================
  private EMSettingBeaconEntity beacon = new EMSettingBeaconEntity();
  private EMSettingCameraEntity cameraPosition = new EMSettingCameraEntity();
  private EMSettingInitialEntity initial = new EMSettingInitialEntity();

  //Accessor ========================================
  /**
   * ビーコンを取得
   *
   * @return ビーコン
   */
  public EMSettingBeaconEntity getBeacon() {
    return beacon;
  }

  /**
   * ビーコンを設定
   *
   * @param beacon ビーコン
   */
  public void setBeacon(EMSettingBeaconEntity beacon) {
    this.beacon = beacon;
  }

  /**
   * カメラを取得
   *
   * @return カメラ
   */
  public EMSettingCameraEntity getCameraPosition() {
    return cameraPosition;
  }

  /**
   * カメラを設定
   *
   * @param cameraPosition カメラ
   */
  public void setCameraPosition(EMSettingCameraEntity cameraPosition) {
    this.cameraPosition = cameraPosition;
  }

  /**
   * 初期設定を取得
   *
   * @return 初期設定
   */
  public EMSettingInitialEntity getInitial() {
    return initial;
  }

  /**
   * 初期設定を設定
   *
   * @param initial 初期設定
   */
  public void setInitial(EMSettingInitialEntity initial) {
    this.initial = initial;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingMapEntity *****").append("\n");
    sb.append("beacon = ").append(beacon).append("\n");
    sb.append("cameraPosition = ").append(cameraPosition).append("\n");
    sb.append("initial = ").append(initial).append("\n");
    sb.append("+++++ end EMSettingMapEntity +++++");
    return sb.toString();
  }
}
