/*
 * Building with an id, a name, a location, floors and a default floor id, plus a current floor
 * that callers can switch. The current floor is resolved lazily: until switchCurrentFloor sets
 * one, getCurrentFloor looks up the floor whose id equals defaultFloorId.
 */
package tokyo.eventos.livemap.entity.venue;

import java.util.ArrayList;

import tokyo.eventos.livemap.entity.EMEntity;
import tokyo.eventos.livemap.entity.EMLocationEntity;

/**
 * 建物エンティティ
 */
public class EMVenueBuildingEntity extends EMEntity {
  //Property ========================================
  private int id = 0;
  private String name = "";
  private EMLocationEntity location = new EMLocationEntity();
  private ArrayList<EMVenueFloorEntity> floors = new ArrayList<>();

  /**
   * Matched against floor ids, not list positions; 0 until set.
   */
  private int defaultFloorId = 0;

  /**
   * Read only through getRangeDistance; this class has no setter for it.
   */
  private double rangeDistance = 0.0;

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
   * 建物の位置を取得
   *
   * @return 建物の位置
   */
  public EMLocationEntity getLocation() {
    return location;
  }

  /**
   * 建物の位置を設定
   *
   * @param location 建物の位置
   */
  public void setLocation(EMLocationEntity location) {
    this.location = location;
  }

  /**
   * フロア情報を取得
   *
   * @return フロア情報
   */
  public ArrayList<EMVenueFloorEntity> getFloors() {
    return floors;
  }

  /**
   * フロア情報を設定
   *
   * @param floors フロア情報
   */
  public void setFloors(ArrayList<EMVenueFloorEntity> floors) {
    this.floors = floors;
  }

  /**
   * Null until the first read or switch; toString does not print it.
   */
  private EMVenueFloorEntity currentFloorEntity;

  /**
   * デフォルトフロアを取得
   * @return デフォルトフロア
   */
  public EMVenueFloorEntity getDefaultFloor() {
    // Linear scan that returns the first floor with a matching id, so with duplicate ids the
    // earlier floor wins; no match returns null.
    for (EMVenueFloorEntity floor : this.floors) {
      if (floor.getId() == this.defaultFloorId) {
        return floor;
      }
    }

    return null;
  }

  public int getDefaultFloorId() {
    return defaultFloorId;
  }

  public void setDefaultFloorId(int defaultFloorId) {
    this.defaultFloorId = defaultFloorId;
  }

  /**
   * 現在フロアを取得
   * @return 現在フロア
   */
  public EMVenueFloorEntity getCurrentFloor() {
    if (currentFloorEntity == null) {
      // If no floor matches, the field stays null and the lookup repeats on each call. Changing
      // defaultFloorId after a floor is cached does not move the current floor.
      currentFloorEntity = getDefaultFloor();
    }

    return currentFloorEntity;
  }

  public void switchCurrentFloor(final EMVenueFloorEntity entity) {
    // Passing null clears the choice, so the next getCurrentFloor falls back to the default floor.
    this.currentFloorEntity = entity;
  }

  public double getRangeDistance() {
    return rangeDistance;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMVenueBuildingEntity *****").append("\n");
    sb.append("id = ").append(id).append("\n");
    sb.append("name = '").append(name).append("'\n");
    sb.append("location = ").append(location).append("\n");
    sb.append("floors = ").append(floors).append("\n");
    sb.append("defaultFloorId = ").append(defaultFloorId).append("\n");
    sb.append("+++++ end EMVenueBuildingEntity +++++");
    return sb.toString();
  }
}
