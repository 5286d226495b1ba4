/*
 * Camera setting that groups an update animation, a target location and an integer zoom. Each
 * object field starts as a new default instance and zoom starts at 0, so the getters return
 * non-null values until a setter passes null. toString nests each child's own log block between
 * the start and end marker lines.
 */
package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;
import tokyo.eventos.livemap.entity.EMLocationEntity;

/**
 * カメラ設定
 */
public class EMSettingCameraEntity extends EMEntity {
  //Property ========================================
  private EMSettingDurationEntity updateAnimation = new EMSettingDurationEntity();
  private EMLocationEntity target = new EMLocationEntity();
  /**
   * Zero until set; because it is an int, a fractional zoom level cannot be held here.
   */
  private int zoom = 0;

  //Accessor ========================================
  public EMSettingDurationEntity getUpdateAnimation() {
    return updateAnimation;
  }

  public void setUpdateAnimation(EMSettingDurationEntity updateAnimation) {
    this.updateAnimation = updateAnimation;
  }

  public EMLocationEntity getTarget() {
    return target;
  }

  public void setTarget(EMLocationEntity target) {
    this.target = target;
  }

  public int getZoom() {
    return zoom;
  }

  public void setZoom(int zoom) {
    this.zoom = zoom;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingCameraEntity *****").append("\n");
    sb.append("updateAnimation = ").append(updateAnimation).append("\n");
    sb.append("target = ").append(target).append("\n");
    sb.append("zoom = ").append(zoom).append("\n");
    sb.append("+++++ end EMSettingCameraEntity +++++");
    return sb.toString();
  }
}
