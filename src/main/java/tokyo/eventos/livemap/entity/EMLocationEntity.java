/*
 * Holds a latitude and a longitude, both 0.0 until set, and builds an android.location.Location
 * from them when asked.
 */
package tokyo.eventos.livemap.entity;

import android.location.Location;

/**
 * 位置エンティティ
 */
public class EMLocationEntity extends EMEntity {
  //Property ========================================
  private double latitude = 0.0;
  private double longitude = 0.0;

  //Accessor ========================================
  /**
   * 緯度を取得
   *
   * @return 緯度
   */
  public double getLatitude() {
    return latitude;
  }

  /**
   * 緯度を設定
   *
   * @param latitude 緯度
   */
  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  /**
   * 経度を取得
   *
   * @return 経度
   */
  public double getLongitude() {
    return longitude;
  }

  /**
   * 経度を設定
   *
   * @param longitude 経度
   */
  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  /**
   * 位置をLocationで取得
   *
   * @return Location
   */
  public Location getLocation() {
    // The provider name is empty. Each call returns a new Location, so changing it does not affect
    // this entity.
    Location location = new Location("");
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    return location;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Logs over several lines, between a start marker line and an end marker line.
    sb.append("***** log EMLocationEntity *****").append("\n");
    sb.append("latitude = ").append(latitude).append("\n");
    sb.append("longitude = ").append(longitude).append("\n");
    sb.append("+++++ end EMLocationEntity +++++");
    return sb.toString();
  }
}
