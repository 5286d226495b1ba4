/*
 * Animation setting that stores its length as float seconds and hands it out as whole
 * milliseconds.
 */
package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * アニメーション設定
 */
public class EMSettingAnimationEntity extends EMEntity {
  //Property ========================================
  private float duration = 0.0f;

  //Accessor ========================================
  /**
   * 所要時間を取得
   *
   * @return 所要時間
   */
  public long getDuration() {
    // Truncates toward zero, so 0.25 gives 250.
    return (long) (duration * 1000.0);
  }
}
