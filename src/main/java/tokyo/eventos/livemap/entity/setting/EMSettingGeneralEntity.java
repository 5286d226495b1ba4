/*
 * General setting with a debug flag, a favorite flag and an animation setting. It has no setters,
 * and debug is read only by toString.
 */
package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * 一般設定
 */
public class EMSettingGeneralEntity extends EMEntity {
  //Property ========================================
  private boolean debug = false;
  /**
   * Defaults to true, so isEnableFavorite reports favorites as on until the field holds false;
   * toString leaves animation out.
   */
  private boolean favorite = true;
  private EMSettingAnimationEntity animation = new EMSettingAnimationEntity();

  //Accessor ========================================
  /**
   * お気に入りが有効かを取得
   *
   * @return お気に入りが有効か
   */
  public boolean isEnableFavorite() {
    return favorite;
  }

  /**
   * アニメーションを取得
   *
   * @return アニメーション
   */
  public EMSettingAnimationEntity getAnimation() {
    return animation;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingGeneralEntity *****").append("\n");
    sb.append("debug = ").append(debug).append("\n");
    sb.append("favorite = ").append(favorite).append("\n");
    sb.append("+++++ end EMSettingGeneralEntity +++++");
    return sb.toString();
  }
}
