/*
 * Payload of the setting response, tying together the general, map and drawer settings. Each
 * starts as a new default instance, so a caller can chain getMap().getInitial() without null
 * checks unless a setter stored null.
 */
package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * 設定データ
 */
public class EMSettingDataEntity extends EMEntity {
  //Property ========================================
  private EMSettingGeneralEntity general = new EMSettingGeneralEntity();
  private EMSettingMapEntity map = new EMSettingMapEntity();
  private EMSettingDrawerEntity drawer = new EMSettingDrawerEntity();

  //Accessor ========================================
  public EMSettingGeneralEntity getGeneral() {
    return general;
  }

  public void setGeneral(EMSettingGeneralEntity general) {
    this.general = general;
  }

  public EMSettingMapEntity getMap() {
    return map;
  }

  public void setMap(EMSettingMapEntity map) {
    this.map = map;
  }

  public EMSettingDrawerEntity getDrawer() {
    return drawer;
  }

  public void setDrawer(EMSettingDrawerEntity drawer) {
    this.drawer = drawer;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingDataEntity *****").append("\n");
    // The log covers map and drawer; general is not printed here.
    sb.append("map = ").append(map).append("\n");
    sb.append("drawer = ").append(drawer).append("\n");
    sb.append("+++++ end EMSettingDataEntity +++++");
    return sb.toString();
  }
}
