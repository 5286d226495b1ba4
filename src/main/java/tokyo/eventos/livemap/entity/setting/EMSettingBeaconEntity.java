/*
 * Beacon setting that holds only the lost-interval entity. It starts as a fresh
 * EMSettingIntervalEntity, so getLost returns non-null until setLost stores null.
 */
package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * ビーコン設定
 */
public class EMSettingBeaconEntity extends EMEntity {
  //Property ========================================
  private EMSettingIntervalEntity lost = new EMSettingIntervalEntity();

  //Accessor ========================================
  /**
   * ビーコン消失を取得
   *
   * @return ビーコン消失
   */
  public EMSettingIntervalEntity getLost() {
    return lost;
  }

  /**
   * ビーコン消失を設定
   *
   * @param lost ビーコン消失
   */
  public void setLost(EMSettingIntervalEntity lost) {
    this.lost = lost;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingBeaconEntity *****").append("\n");
    // Appends the nested entity's own toString, so its log block appears inside this one.
    sb.append("lost = ").append(lost).append("\n");
    sb.append("+++++ end EMSettingBeaconEntity +++++");
    return sb.toString();
  }
}
