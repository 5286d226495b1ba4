/*
 * Area of a floor with an id, a name, an optional location, a display flag, an open or closed
 * state and a list of POIs. getLocation prefers a stored location; otherwise it averages the POI
 * coordinates, and with no POIs it falls back to an empty location. getPois links each POI back to
 * this area before returning the list, so POIs read through it can reach their area.
 */
package tokyo.eventos.livemap.entity.venue;

import java.util.ArrayList;

import tokyo.eventos.livemap.entity.EMEntity;
import tokyo.eventos.livemap.entity.EMLocationEntity;

/**
 * エリアエンティティ
 */
public class EMVenueAreaEntity extends EMEntity {
  //Property ========================================
  private int id = 0;
  private String name = "";
  /**
   * Null by default, which makes getLocation derive the position from the POIs.
   */
  private EMLocationEntity location = null;
  private boolean display = false;
  private ArrayList<EMVenuePoiEntity> pois = new ArrayList<>();
  /**
   * False until open is called; it is not part of the log output.
   */
  private boolean opened;

  //Accessor ========================================
  /**
   * IDを取得
   *
   * @return ID
   */
  public int getId() {
    return id;
  }

  /**
   * IDを設定
   *
   * @param id ID
   */
  public void setId(int id) {
    this.id = id;
  }

  /**
   * 名前を取得
   *
   * @return 名前
   */
  public String getName() {
    return name;
  }

  /**
   * 名前を設定
   *
   * @param name 名前
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * 表示状態を設定
   *
   * @param display 表示状態
   */
  public void setDisplay(boolean display) {
    this.display = display;
  }

  /**
   * 表示状態を取得
   *
   * @return 表示状態
   */
  public boolean isDisplay() {
    return display;
  }

  /**
   * エリアを閉じる
   */
  public void close() {
    this.opened = false;
  }

  /**
   * エリアを開く
   */
  public void open() {
    this.opened = true;
  }

  /**
   * 開閉状態を取得
   *
   * @return 開閉状態
   */
  public boolean isOpened() {
    return opened;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMVenueAreaEntity *****").append("\n");
    sb.append("id = ").append(id).append("\n");
    sb.append("name = '").append(name).append("'\n");
    sb.append("location = ").append(location).append("\n");
    sb.append("display = ").append(display).append("\n");
    sb.append("pois = ").append(pois).append("\n");
    sb.append("+++++ end EMVenueAreaEntity +++++");
    return sb.toString();
  }

  /**
   * エリアの中心位置をエリアのPOIから計算します
   *
   * @return エリアの中心位置
   */
  private EMLocationEntity locationByPoisCenter() {
    // No POIs gives null, which also keeps the averages below from dividing by zero.
    if (1 > this.pois.size()) return null;

    double centerLatitude = 0.0;
    double centerLongitude = 0.0;
    // Takes a plain arithmetic mean: POIs at (35.0, 139.0) and (35.2, 139.4) give (35.1, 139.2).
    // Each POI's location is dereferenced, so none may be null.
    for (EMVenuePoiEntity poi : this.pois) {
      centerLatitude += poi.getLocation().getLatitude();
      centerLongitude += poi.getLocation().getLongitude();
    }

    EMLocationEntity locationEntity = new EMLocationEntity();
    locationEntity.setLatitude(centerLatitude / this.pois.size());
    locationEntity.setLongitude(centerLongitude / this.pois.size());

    return locationEntity;
  }

  /**
   * エリアの位置を取得
   *
   * @return エリアの位置
   */
  public EMLocationEntity getLocation() {
    if (this.location != null) {
      return this.location;
    }

    // locationが設定されていない場合はPOIから計算・定義する
    EMLocationEntity center = locationByPoisCenter();
    // The computed center is not stored, so each call without a location builds a new object and
    // any edits to it are lost.
    return center != null ? center : new EMLocationEntity();
  }

  /**
   * エリアの位置を設定
   *
   * @param location エリアの位置
   */
  public void setLocation(EMLocationEntity location) {
    this.location = location;
  }

  /**
   * エリアのPOIを取得
   *
   * @return POI
   */
  public ArrayList<EMVenuePoiEntity> getPois() {
    // Sets the back reference on every read, overwriting any earlier area; the returned list is
    // the stored one, not a copy.
    for (EMVenuePoiEntity poi : this.pois) {
      poi.setArea(this);
    }
    return pois;
  }

  /**
   * エリアのPOIを設定
   *
   * @param pois POI
   */
  public void setPois(ArrayList<EMVenuePoiEntity> pois) {
    this.pois = pois;
  }
}
