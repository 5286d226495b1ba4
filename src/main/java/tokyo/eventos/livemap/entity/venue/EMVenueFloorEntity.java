/*
 * Floor with an id, a level, a label, a plan URL template, areas, floor-level POIs and beacons.
 * getPois builds one list from every area's POIs followed by the floor's own POIs, and getPlanUrl
 * rewrites the stored template's %z, %x and %y markers into %d.
 */
package tokyo.eventos.livemap.entity.venue;

import java.util.ArrayList;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * フロアエンティティ
 */
public class EMVenueFloorEntity extends EMEntity {
  //Property ========================================
  private int id = 0;
  private int level = 0;
  private String label = "";
  private String planUrl = "";
  private ArrayList<EMVenueAreaEntity> areas = new ArrayList<>();

  /**
   * POIs attached to the floor directly rather than through an area; addPoi appends here.
   */
  private ArrayList<EMVenuePoiEntity> pois = new ArrayList<>();
  private ArrayList<EMVenueBeaconEntity> beacons = new ArrayList<>();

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
   * レベルを取得
   *
   * @return レベル
   */
  public int getLevel() {
    return level;
  }

  /**
   * レベルを設定
   *
   * @param level レベル
   */
  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * ラベルを取得
   *
   * @return ラベル
   */
  public String getLabel() {
    return label;
  }

  /**
   * ラベルを設定
   *
   * @param label ラベル
   */
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * プランURLを取得
   *
   * @return プランURL
   */
  public String getPlanUrl() {
    String replacedPlanUrl;
    // For example, "tiles/%z/%x/%y.png" becomes "tiles/%d/%d/%d.png", so format arguments must
    // follow the markers' order in the stored string. A null planUrl would throw here.
    replacedPlanUrl = planUrl.replace("%z", "%d");
    replacedPlanUrl = replacedPlanUrl.replace("%x", "%d");
    replacedPlanUrl = replacedPlanUrl.replace("%y", "%d");
    return replacedPlanUrl;
  }

  /**
   * プランURLを設定
   *
   * @param planUrl プランURL
   */
  public void setPlanUrl(String planUrl) {
    this.planUrl = planUrl;
  }

  /**
   * エリアを取得
   *
   * @return エリア
   */
  public ArrayList<EMVenueAreaEntity> getAreas() {
    return areas;
  }

  /**
   * エリアを設定
   *
   * @param areas エリア
   */
  public void setAreas(ArrayList<EMVenueAreaEntity> areas) {
    this.areas = areas;
  }

  /**
   * POIを取得
   *
   * @return POI
   */
  public ArrayList<EMVenuePoiEntity> getPois() {
    // Builds a new list on each call, with area POIs first in area order and then the floor POIs.
    // Adding to the result does not change the floor, and a POI present in both an area and the
    // floor list appears twice. Reading through areaEntity.getPois also sets each area POI's back
    // reference.
    ArrayList<EMVenuePoiEntity> mergePois = new ArrayList<EMVenuePoiEntity>();
    for (EMVenueAreaEntity areaEntity : this.areas) {
      mergePois.addAll(areaEntity.getPois());
    }
    for (EMVenuePoiEntity poiEntity : this.pois) {
      mergePois.add(poiEntity);
    }
    return mergePois;
  }

  /**
   * POIを設定
   *
   * @param pois POI
   */
  public void setPois(ArrayList<EMVenuePoiEntity> pois) {
    this.pois = pois;
  }

  /**
   * POIを追加
   *
   * @param poi POI
   */
  public void addPoi(EMVenuePoiEntity poi) {
    this.pois.add(poi);
  }

  /**
   * ビーコンを取得
   *
   * @return ビーコン
   */
  public ArrayList<EMVenueBeaconEntity> getBeacons() {
    return beacons;
  }

  /**
   * ビーコンを設定
   *
   * @param beacons ビーコン
   */
  public void setBeacons(ArrayList<EMVenueBeaconEntity> beacons) {
    this.beacons = beacons;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMVenueFloorEntity *****").append("\n");
    sb.append("id = ").append(id).append("\n");
    sb.append("level = ").append(level).append("\n");
    sb.append("label = '").append(label).append("'\n");
    // Logs the raw template and only the floor-level POIs, not the areas.
    sb.append("planUrl = '").append(planUrl).append("'\n");
    sb.append("pois = ").append(pois).append("\n");
    sb.append("beacons = ").append(beacons).append("\n");
    sb.append("+++++ end EMVenueFloorEntity +++++");
    return sb.toString();
  }
}
