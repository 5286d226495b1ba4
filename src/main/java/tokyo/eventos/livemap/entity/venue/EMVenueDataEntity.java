/*
 * Venue record holding a location, buildings, a default camera bearing and zoom, an icon URL and
 * loaded bitmap, an indoor range distance and an optional notice. Its checks decide when the
 * indoor map applies: the camera must be at or above defaultZoomLevel, and its target must lie
 * within indoorRangeDistance of the venue center. A separate check compares a device location
 * against the same range, and nearestBuildingWithLocation picks the building closest to a given
 * point.
 */
package tokyo.eventos.livemap.entity.venue;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;

import tokyo.eventos.livemap.entity.EMEntity;
import tokyo.eventos.livemap.entity.EMLocationEntity;

/**
 * 会場データエンティティ
 */
public class EMVenueDataEntity extends EMEntity {
  //Property ========================================
  private int id = 0;
  private String name = "";
  private String iconUrl = "";
  private EMLocationEntity location = new EMLocationEntity();
  private ArrayList<EMVenueBuildingEntity> buildings = new ArrayList<>();
  private float defaultBearing = 0.0f;
  /**
   * Minimum camera zoom for the indoor map; a zoom equal to it passes.
   */
  private float defaultZoomLevel = 0.0f;

  /**
   * Range in meters, since Location.distanceTo returns meters. The comparisons are strict, so the
   * default 0 makes both range checks return false.
   */
  private double indoorRangeDistance = 0.0;

  private boolean googleMapIndoorEnabled = true;
  private boolean googleMapBuildingsEnabled = true;

  /**
   * Held only in memory through the setter and left out of toString.
   */
  private Bitmap iconBitmap;

  /**
   * Null when the venue has no notice; hasAttentionMessage checks for that.
   */
  private EMVenueAttentionEntity attention = null;

  //Accessor ========================================
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public EMLocationEntity getLocation() {
    return location;
  }

  public void setLocation(EMLocationEntity location) {
    this.location = location;
  }

  public ArrayList<EMVenueBuildingEntity> getBuildings() {
    return buildings;
  }

  public void setBuildings(ArrayList<EMVenueBuildingEntity> buildings) {
    this.buildings = buildings;
  }

  public float getDefaultBearing() {
    return defaultBearing;
  }

  public void setDefaultBearing(float defaultBearing) {
    this.defaultBearing = defaultBearing;
  }

  public float getDefaultZoomLevel() {
    return defaultZoomLevel;
  }

  public void setDefaultZoomLevel(float defaultZoomLevel) {
    this.defaultZoomLevel = defaultZoomLevel;
  }

  public Bitmap getIconBitmap() {
    return iconBitmap;
  }

  public void setIconBitmap(Bitmap iconBitmap) {
    this.iconBitmap = iconBitmap;
  }

  public boolean isIndoorRangeTheDistanceWithLocation(Location location) {
    if (location == null) return false;
    // The comparison is strictly less than: with a range of 300, a point 300 m away is out of
    // range.
    return getLocation().getLocation().distanceTo(location) < this.indoorRangeDistance;
  }

  /**
   * GoogleMapの指定位置とズームレベルに対してIndoormapが有効か判定します
   *
   * @param cameraPosition GoogleMapのカメラ位置
   * @return 判定結果 true -> Indoormapが有効です
   */
  public boolean isIndoorCameraPosition(CameraPosition cameraPosition) {
    // Zoomレベルが規定未満の場合、Indoorは表示しない
    if (cameraPosition.zoom < this.defaultZoomLevel) return false;

    // カメラの位置が、会場中心を基準にするIndoorMap可能範囲か?
    if (!isIndoorCameraInRange(cameraPosition)) return false;

    // For example, with defaultZoomLevel 17 a camera zoom of 16.5 returns false at once, while
    // zoom 17 goes on to the range check.
    return  true;
  }

  public EMVenueAttentionEntity getAttention() {
    return attention;
  }

  public boolean hasAttentionMessage() {
    return attention != null && attention.hasAttentionMessage();
  }

  /**
   * 指定GoogleMapのLatLngが、決められたIndoormapの表示可能距離か調べます
   *
   * @param cameraPosition GoogleMapの中心位置
   * @return IndoorがMap表示可能な距離にいる -> true
   */
  private boolean isIndoorCameraInRange(CameraPosition cameraPosition)  {
    // The provider string plays no part here; only latitude and longitude feed distanceTo.
    Location here = new Location("");
    here.setLatitude(this.location.getLatitude());
    here.setLongitude(this.location.getLongitude());

    Location target = new Location("");
    target.setLatitude(cameraPosition.target.latitude);
    target.setLongitude(cameraPosition.target.longitude);

    double distanceterms = target.distanceTo(here);
    // With a range of 300 and a camera target 250 m from the center, this returns true.
    return distanceterms < this.indoorRangeDistance;
  }

  /**
   * 現在地から最寄にあるビルを取得します
   *
   * @param currentLocation 現在地
   * @return 最寄にあるビル
   */
  public EMVenueBuildingEntity nearestBuildingWithLocation(Location currentLocation) {
    EMVenueBuildingEntity findBuildingEntity = null;
    // Read only after findBuildingEntity is set, so its start value never wins a comparison.
    double minTerms = 0;

    // 設定されているBuildingを走査し、測位データの距離が短いものを選別する
    for (EMVenueBuildingEntity buildingEntity : this.buildings) {
      Location building =  buildingEntity.getLocation().getLocation();
      // currentLocation must not be null, because it is dereferenced for each building. An empty
      // building list returns null.
      double dist = currentLocation.distanceTo(building);
      // The strict comparison keeps the earlier building on ties: distances 120, 80 and 80 select
      // the second building.
      if (findBuildingEntity == null || minTerms > dist) {
        findBuildingEntity = buildingEntity;
        minTerms = dist;
      }
    }

    return findBuildingEntity;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMVenueDataEntity *****").append("\n");
    sb.append("id = ").append(id).append("\n");
    sb.append("name = '").append(name).append("'\n");
    sb.append("iconUrl = '").append(iconUrl).append("'\n");
    sb.append("location = ").append(location).append("\n");
    sb.append("buildings = ").append(buildings).append("\n");
    sb.append("defaultBearing = ").append(defaultBearing).append("\n");
    sb.append("defaultZoomLevel = ").append(defaultZoomLevel).append("\n");
    sb.append("+++++ end EMVenueDataEntity +++++");
    return sb.toString();
  }
}
