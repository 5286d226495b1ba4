/*
 * Wraps the map utility ClusterManager with the grid algorithm and the custom renderer. It fills
 * the manager with either one item per venue or the POI items of each building's current floor.
 * clusterType records which set is loaded: switching to the mode already loaded only reclusters,
 * while switching to another mode clears and repopulates. The filter and the selected POI are read
 * only while populating. A change to them takes effect after forceRefreshNextUpdate followed by a
 * switch call.
 */
package tokyo.eventos.livemap.map.cluster;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;

import tokyo.eventos.livemap.entity.venue.EMVenueBuildingEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueDataEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueFloorEntity;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueTagEntity;
import tokyo.eventos.livemap.model.EMVenueModel;

public class EMClusterManager {
    public enum FilterType {
        FILTER_TYPE_NONE,
        FILTER_TYPE_TAG,
        FILTER_TYPE_FAVORITE
    }

    private enum ClusterType {
        CLUSTER_TYPE_DEFAULT,
        CLUSTER_TYPE_VENUE,
        CLUSTER_TYPE_BUILDING
    }

    private Context context;
    private GoogleMap googleMap;

    private ClusterManager<EMClusterItem> clusterManager;
    private EMClusterRenderer clusterRenderer;

    private EMVenueModel venueModel;

    /**
     * DEFAULT matches neither switch method, so the first switch after construction or after
     * forceRefreshNextUpdate always repopulates.
     */
    private ClusterType clusterType = ClusterType.CLUSTER_TYPE_DEFAULT;

    private FilterType filterType = FilterType.FILTER_TYPE_NONE;
    /**
     * Read only when filterType is FILTER_TYPE_TAG; setTagFilterList stores the given list itself.
     */
    private ArrayList<EMVenueTagEntity> tagFilterList = new ArrayList<>();

    private boolean needsRefresh = false;

    private EMVenuePoiEntity selectedPoiEntity;

    public EMClusterManager(Context context, final GoogleMap googleMap) {
        this.context = context;
        this.googleMap = googleMap;
        this.venueModel = EMVenueModel.getInstance(context);
        this.clusterManager = new ClusterManager<EMClusterItem>(context, googleMap);

        clusterManager.setAlgorithm(new EMClusterAlgorithm<EMClusterItem>());
        this.clusterRenderer = new EMClusterRenderer(context, googleMap, clusterManager);
        clusterManager.setRenderer(clusterRenderer);
    }

    public ClusterManager<EMClusterItem> getClusterManager() {
        return clusterManager;
    }

    private void clearClusterItems() {
        clusterManager.clearItems();
    }

    public void switchToVenueClusterItems() {
        if (this.clusterType == ClusterType.CLUSTER_TYPE_VENUE) {
            clusterManager.cluster();
            return;
        }

        this.clusterType = ClusterType.CLUSTER_TYPE_VENUE;
        clearClusterItems();
        populateVenueClusterItems();
    }

    /**
     * The venue is used only when the mode changes: while already in building mode, a different
     * venue passed here is ignored until forceRefreshNextUpdate.
     */
    public void switchToBuildingsClusterMode(EMVenueDataEntity venueDataEntity) {
        if (clusterType == ClusterType.CLUSTER_TYPE_BUILDING) {
            clusterManager.cluster();
            return;
        }

        clusterType = ClusterType.CLUSTER_TYPE_BUILDING;
        clearClusterItems();
        populateBuildingClusterItems(venueDataEntity);
    }

    private void populateVenueClusterItems() {
        EMVenueEntity venueEntity = venueModel.getEntity();
        for (EMVenueDataEntity venueDataEntity : venueEntity.getData()) {
            EMVenueClusterItem clusterItem = new EMVenueClusterItem(context, venueDataEntity);
            this.clusterManager.addItem(clusterItem);
        }
        clusterManager.cluster();
    }

    private void populateBuildingClusterItems(EMVenueDataEntity venueDataEntity) {
        for (EMVenueBuildingEntity venueBuildingEntity : venueDataEntity.getBuildings()) {
            // The current floor may be null; populatePoiClusterItems handles that case. cluster()
            // runs once per building, so N buildings recluster N times.
            EMVenueFloorEntity currentFloorEntity = venueBuildingEntity.getCurrentFloor();
            populatePoiClusterItems(currentFloorEntity);
        }
    }

    private void populatePoiClusterItems(@Nullable EMVenueFloorEntity floorEntity) {
        // Still reclusters for a null or empty floor, so the map reflects the items cleared just
        // before.
        if (floorEntity == null) {
            clusterManager.cluster();
            return;
        }

        if (floorEntity.getPois().size() == 0) {
            clusterManager.cluster();
            return;
        }

        for (EMVenuePoiEntity venuePoiEntity : floorEntity.getPois()) {
            boolean useFacility = true;
            // Tag filter keeps a POI if any of its tags is in tagFilterList, compared with equals:
            // tags {A, B} with filter {B} keep it, and an empty filter list drops every POI.
            if (filterType == FilterType.FILTER_TYPE_TAG) {
                useFacility = false;

                for (EMVenueTagEntity venueTagEntity : venuePoiEntity.getTags()) {
                    if (this.tagFilterList.contains(venueTagEntity)) {
                        useFacility = true;
                    }
                }
            }  else if (filterType == FilterType.FILTER_TYPE_FAVORITE) {

                if (! venuePoiEntity.isFavorite()) {
                    useFacility = false;
                }
            }

            if (useFacility) {
                EMPoiClusterItem clusterItem = new EMPoiClusterItem(context, venuePoiEntity);
                // Selection is matched by id, so a selected entity object that is a different
                // instance still marks its POI.
                if (selectedPoiEntity != null && venuePoiEntity.getId() == selectedPoiEntity.getId()) {
                    clusterItem.setSelected(true);
                }
                this.clusterManager.addItem(clusterItem);
            }
        }

        clusterManager.cluster();
    }

    /**
     * Does not call cluster(), so the new item shows only after the next clustering; a null
     * selected throws when unboxed.
     */
    public void addPoiWithSelected(EMVenuePoiEntity venuePoiEntity, Boolean selected) {
        EMPoiClusterItem clusterItem = new EMPoiClusterItem(this.context, venuePoiEntity);
        clusterItem.setSelected(selected);
        clusterManager.addItem(clusterItem);
    }

    //region Getters & Setters
    public void setShouldCluster(boolean shouldCluster) {
        // Read by the renderer's shouldRenderAsCluster on later renders.
        this.clusterRenderer.setShouldCluster(shouldCluster);
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public ArrayList<EMVenueTagEntity> getTagFilterList() {
        return tagFilterList;
    }

    public void setTagFilterList(ArrayList<EMVenueTagEntity> tagFilterList) {
        this.tagFilterList = tagFilterList;
    }

    public void setSelectedPoiEntity(EMVenuePoiEntity selectedPoiEntity) {
        this.selectedPoiEntity = selectedPoiEntity;
    }

    /**
     * Reloads nothing itself; the next switch call sees a mode change and repopulates.
     */
    public void forceRefreshNextUpdate() {
        this.clusterType = ClusterType.CLUSTER_TYPE_DEFAULT;
    }
    //endregion
}
