/*
 * Root of the settings tree: an integer code beside a data entity that holds the general, map and
 * drawer settings. Both start at defaults (0 and a new EMSettingDataEntity), so walking the tree
 * meets no null unless setData stores one.
 */
package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * 設定
 */
public class EMSettingEntity extends EMEntity {
  //Property ========================================
  private int code = 0;
  private EMSettingDataEntity data = new EMSettingDataEntity();

  //Accessor ========================================
  /**
   * コードを取得
   *
   * @return コード
   */
  public int getCode() {
    return code;
  }

  /**
   * コードを設定
   *
   * @param code コード
   */
  public void setCode(int code) {
    this.code = code;
  }

  /**
   * 設定データを取得
   *
   * @return 設定データ
   */
  public EMSettingDataEntity getData() {
    return data;
  }

  /**
   * 設定データを設定
   *
   * @param data 設定データ
   */
  public void setData(EMSettingDataEntity data) {
    this.data = data;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMSettingEntity *****").append("\n");
    sb.append("code = ").append(code).append("\n");
    sb.append("data = ").append(data).append("\n");
    sb.append("+++++ end EMSettingEntity +++++");
    return sb.toString();
  }
}
