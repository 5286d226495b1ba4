/*
 * Map drawer setting that holds a logo entity. The logo is created empty up front, so getLogo is
 * non-null until setLogo passes null, and toString nests the logo's own log block.
 */
package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * 地図ドロワー設定
 */
public class EMSettingDrawerEntity extends EMEntity {
  //Property ========================================
  private EMSettingLogoEntity logo = new EMSettingLogoEntity();

  //Accessor ========================================
  /**
   * ロゴを取得
   *
   * @return ロゴ
   */
  public EMSettingLogoEntity getLogo() {
    return logo;
  }

  /**
   * ロゴを設定
   *
   * @param logo ロゴ
   */
  public void setLogo(EMSettingLogoEntity logo) {
    this.logo = logo;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingDrawerEntity *****").append("\n");
    sb.append("logo = ").append(logo).append("\n");
    sb.append("+++++ end EMSettingDrawerEntity +++++");
    return sb.toString();
  }
}
