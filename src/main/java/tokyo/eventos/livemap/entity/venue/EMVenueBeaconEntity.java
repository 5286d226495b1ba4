/*
 * Describes one beacon placed on a floor, either as configured (no-arg constructor) or as built
 * from a beacon the scanner reported. Equality uses the UUID ignoring case, plus major and minor,
 * so a detected beacon can be matched against a configured one in sets, maps or list lookups. No
 * method here sets location or range, so a beacon built from a scan keeps an empty location and a
 * range of 0.0.
 */
package tokyo.eventos.livemap.entity.venue;

import org.altbeacon.beacon.Beacon;

import tokyo.eventos.livemap.entity.EMEntity;
import tokyo.eventos.livemap.entity.EMLocationEntity;

/**
 * ビーコンエンティティ (フロアに設置されたビーコン)
 */
public class EMVenueBeaconEntity extends EMEntity {
  //Property ========================================
  private String uuid = "";
  /**
   * Major and minor default to 0, so a beacon built from a null scan result still reports 0 and 0.
   */
  private int major = 0;
  private int minor = 0;
  private EMLocationEntity location = new EMLocationEntity();
  private double range = 0.0;

  /**
   * コンストラクタ
   */
  public EMVenueBeaconEntity() {
  }

  /**
   * 検出したビーコンから作成
   *
   * @param beacon 検出したビーコン (nullの場合は何にも一致しない)
   */
  public EMVenueBeaconEntity(Beacon beacon) {
    if (beacon == null) {
      // A null UUID makes equals return false against every other object, and the instance equals
      // only itself.
      this.uuid = null;
      return;
    }
    // The first identifier is the UUID as text; its letter case is whatever the library returns,
    // which is why equals and hashCode ignore case.
    this.uuid = beacon.getId1().toString();
    this.major = beacon.getId2().toInt();
    this.minor = beacon.getId3().toInt();
  }

  //Accessor ========================================
  /**
   * UUIDを取得
   *
   * @return UUID
   */
  public String getUuid() {
    return uuid;
  }

  /**
   * メジャーを取得
   *
   * @return メジャー
   */
  public int getMajor() {
    return major;
  }

  /**
   * マイナーを取得
   *
   * @return マイナー
   */
  public int getMinor() {
    return minor;
  }

  /**
   * 設置位置を取得
   *
   * @return 設置位置
   */
  public EMLocationEntity getLocation() {
    return location;
  }

  /**
   * 範囲(メートル)を取得
   *
   * @return 範囲
   */
  public double getRange() {
    return range;
  }

  /**
   * 比較 (UUIDは大文字小文字を区別しない)
   *
   * @param obj Object
   * @return boolean
   */
  @Override
  public boolean equals(Object obj) {
    // Identity comes first so that a null-UUID beacon still equals itself.
    if (obj == this) return true;
    if (!(obj instanceof EMVenueBeaconEntity)) return false;

    EMVenueBeaconEntity entity = (EMVenueBeaconEntity) obj;
    if (uuid == null || entity.getUuid() == null) return false;

    // For example, "e2c5..." with 1/2 equals "E2C5..." with 1/2, but not "E2C5..." with 1/3.
    return uuid.equalsIgnoreCase(entity.getUuid()) && major == entity.getMajor() && minor == entity.getMinor();
  }

  @Override
  public int hashCode() {
    // Lowercasing before hashing keeps the hash consistent with equalsIgnoreCase; for uuid "A",
    // major 1 and minor 2 the result is (97*31+1)*31+2 = 93250.
    return ((uuid == null ? 0 : uuid.toLowerCase().hashCode()) * 31 + major) * 31 + minor;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMVenueBeaconEntity *****").append("\n");
    sb.append("uuid = '").append(uuid).append("'\n");
    sb.append("major = ").append(major).append("\n");
    sb.append("minor = ").append(minor).append("\n");
    sb.append("location = ").append(location).append("\n");
    sb.append("range = ").append(range).append("\n");
    sb.append("+++++ end EMVenueBeaconEntity +++++");
    return sb.toString();
  }
}
