/*
 * Draws the markers for EMClusterManager. Single items use the bitmap and anchor each item
 * produces. Every cluster is drawn from one shared inflated layout that is refilled and turned
 * into a bitmap per cluster. A cluster made only of POIs from one closed area shows the area
 * layout in place of the item count. setShouldCluster(false) makes every cluster draw as separate
 * items.
 */
package tokyo.eventos.livemap.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.Iterator;

import tokyo.eventos.livemap.R;
import tokyo.eventos.livemap.entity.venue.EMVenueAreaEntity;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;

public class EMClusterRenderer extends DefaultClusterRenderer<EMClusterItem> {

    private Context context;

    /**
     * Inflated once and reused for every cluster, so onBeforeClusterRendered must reset every text
     * and visibility on each call.
     */
    private ViewGroup clusterViewGroup;

    private boolean shouldCluster = true;

    public EMClusterRenderer(Context context, GoogleMap map, ClusterManager<EMClusterItem> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
        // Lowers the size at which the base renderer treats a cell as a cluster.
        this.setMinClusterSize(1);

        LayoutInflater li = LayoutInflater.from(context);
        clusterViewGroup = (ViewGroup) li.inflate(R.layout.marker_cluster, null);
    }

    @Override
    protected void onBeforeClusterItemRendered(EMClusterItem item, MarkerOptions markerOptions) {
        Bitmap bitmap = item.getMarkerIcon(this.context);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(item.getAnchorX(), item.getAnchorY());
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<EMClusterItem> cluster, MarkerOptions markerOptions) {
        TextView clusterTextView = (TextView) clusterViewGroup.findViewById(R.id.cluster_text);
        clusterTextView.setText(String.valueOf(cluster.getSize()));
        clusterTextView.setVisibility(View.VISIBLE);

        TextView areaTextView = clusterViewGroup.findViewById(R.id.area_cluster_text);
        areaTextView.setText(areaNameByCluster(cluster));

        LinearLayout areaClusterLayout = clusterViewGroup.findViewById(R.id.area_cluster_layout);
        // Reset before the area check because the view is shared: a previous area cluster would
        // otherwise leave this layout visible.
        areaClusterLayout.setVisibility(View.GONE);

        if (isAreaCluster(cluster)) {
            clusterTextView.setVisibility(View.GONE);

            areaClusterLayout.setVisibility(View.VISIBLE);
        }

        // Same measure, layout and draw steps as EMClusterItem.getMarkerIcon, applied to the
        // shared cluster view.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        clusterViewGroup.measure(measureSpec, measureSpec);

        int measuredWidth = clusterViewGroup.getMeasuredWidth();
        int measuredHeight = clusterViewGroup.getMeasuredHeight();

        clusterViewGroup.layout(0, 0, measuredWidth, measuredHeight);
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        clusterViewGroup.draw(canvas);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<EMClusterItem> cluster) {
        // Both the base size rule and the shouldCluster flag must allow it; with the flag off,
        // items render one by one.
        return super.shouldRenderAsCluster(cluster) && this.shouldCluster;
    }

    public boolean isShouldCluster() {
        return shouldCluster;
    }

    public void setShouldCluster(boolean shouldCluster) {
        this.shouldCluster = shouldCluster;
    }

    /**
     * True only when every item is a POI with a non-null area, all share one area id, and none of
     * those areas is opened. For example, two POIs of the same closed area give true, and one
     * opened area gives false; an empty cluster gives true.
     */
    private boolean isAreaCluster(Cluster<EMClusterItem> cluster) {
        EMVenueAreaEntity firstAreaEntity = null;

        for (EMClusterItem clusterItem : cluster.getItems()) {
            if (clusterItem instanceof EMPoiClusterItem) {
                EMPoiClusterItem poiClusterItem = (EMPoiClusterItem) clusterItem;
                EMVenuePoiEntity poiEntity = poiClusterItem.getPoiEntity();
                EMVenueAreaEntity poiAreaEntity = poiEntity.getArea();
                if (poiAreaEntity == null) {
                    return false;
                }

                if (firstAreaEntity == null) {
                    firstAreaEntity = poiAreaEntity;
                } else if (firstAreaEntity.getId() != poiAreaEntity.getId()) {
                    return false;
                }

                if (poiAreaEntity.isOpened()) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    private String clusterNameByCluster(Cluster<EMClusterItem> cluster) {
        String result;
        if (isAreaCluster(cluster)) {
            result = areaNameByCluster(cluster);
        } else {
            result = String.format("%d", cluster.getSize());
        }

        return result;
    }

    // Uses the area name of the first item, otherwise the item count
    private String areaNameByCluster(Cluster<EMClusterItem> cluster) {
        // Checks only the first item, so a mixed cluster may still get an area name;
        // onBeforeClusterRendered hides that text unless isAreaCluster holds.
        Iterator<EMClusterItem> iterator = cluster.getItems().iterator();
        if (iterator.hasNext()) {
            EMClusterItem clusterItem = iterator.next();
            if (clusterItem instanceof EMPoiClusterItem) {
                EMPoiClusterItem poiClusterItem = (EMPoiClusterItem) clusterItem;
                EMVenuePoiEntity poiEntity = poiClusterItem.getPoiEntity();
                EMVenueAreaEntity poiAreaEntity = poiEntity.getArea();
                if (poiAreaEntity != null) {
                    return poiAreaEntity.getName();
                }
            }
        }

        return String.format("%d", cluster.getSize());
    }
}
