/*
 * Groups map items into clusters by snapping each item's projected position onto a square grid,
 * with more cells as the zoom grows. Items live in a synchronized set. The add, remove and clear
 * methods change that set, and getClusters walks it while holding the set's lock. A POI item whose
 * area is displayed but not opened is moved to the area's location, so all POIs of such an area
 * fall into one cell. Each occupied cell gives one cluster, centered in that cell.
 */
package tokyo.eventos.livemap.map.cluster;

import android.util.Log;

import androidx.collection.LongSparseArray;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.projection.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import tokyo.eventos.livemap.entity.venue.EMVenueAreaEntity;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;

public class EMClusterAlgorithm<T extends EMClusterItem> implements Algorithm<T> {

    /**
     * Shared between the mutators, getClusters and callers of getItems; any iteration over it must
     * hold its lock.
     */
    private final Set<T> mItems = Collections.synchronizedSet(new HashSet<T>());

    @Override
    public void addItem(T item) {
        mItems.add(item);
    }

    @Override
    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    @Override
    public void clearItems() {
        mItems.clear();
    }

    @Override
    public void removeItem(T item) {
        mItems.remove(item);
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(double zoom) {
        final Set<StaticCluster<T>> clusters = new HashSet<StaticCluster<T>>();
        final LongSparseArray<StaticCluster<T>> blockCache = new LongSparseArray<StaticCluster<T>>();

        // Items falling into the same grid cell of this projection form one cluster
        final long mapWidth = (long) Math.ceil(Math.pow(2.0, zoom) * 256.0 / 20.0);
        // The grid gives about one cell per 20 map pixels: at zoom 10, 2^10 * 256 / 20 = 13107.2,
        // and the ceiling is 13108 cells on each side.
        final SphericalMercatorProjection proj = new SphericalMercatorProjection(mapWidth);

        // Iterating a synchronized set is only atomic while holding its monitor; without it, a
        // concurrent addItem could break the loop with a ConcurrentModificationException.
        synchronized (mItems) {
            for (T item : mItems) {
                Log.d("EMClusterAlgorithm", "item: " + item);

                LatLng position = item.getPosition();
                if (item instanceof EMPoiClusterItem) {
                    EMVenuePoiEntity poiEntity = ((EMPoiClusterItem)item).getPoiEntity();
                    EMVenueAreaEntity area = poiEntity.getArea();
                    // The instanceof test is also false for a null area, so a POI without an area
                    // keeps its own position.
                    if (area instanceof EMVenueAreaEntity && area.isDisplay() && ! area.isOpened()) {
                        position = new LatLng(area.getLocation().getLatitude(), area.getLocation().getLongitude());
                    }
                }

                Point discretePoint = proj.toPoint(position);
                long coord = getCoord(mapWidth,discretePoint.x, discretePoint.y);

                // blockCache finds the cluster already made for this cell, so later items in the
                // same cell join it instead of starting a new one.
                StaticCluster<T> cluster = blockCache.get(coord);
                if (cluster == null) {
                    // The cluster is placed at the center of its grid cell
                    cluster = new StaticCluster<T>(proj.toLatLng(new com.google.maps.android.geometry.Point(Math.floor(discretePoint.x) + .5, Math.floor(discretePoint.y) + .5)));
                    blockCache.put(coord, cluster);
                    clusters.add(cluster);
                }
                cluster.add(item);
            }
        }

        return clusters;
    }

    @Override
    public Collection<T> getItems() {
        Log.d("EMClusterAlgorithm", "getItems");
        // Returns the live synchronized set itself, so callers see later changes and must lock on
        // it while iterating.
        return mItems;
    }

    // Combines the grid cell indices into a single key
    private static long getCoord(long mapWidth, double x, double y) {
        // Flattens the cell indices row by row, for example mapWidth 13108, x 5.7, y 3.2 gives
        // 13108 * 5 + 3 = 65543; keys stay distinct while y is below mapWidth.
        return (long) (mapWidth * Math.floor(x) + Math.floor(y));
    }
}
