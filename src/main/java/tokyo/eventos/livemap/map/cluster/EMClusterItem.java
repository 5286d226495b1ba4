/*
 * Base for map items that have a fixed position and draw their marker icon from an inflated view
 * group. Subclasses build markerViewGroup in setupMarkerViewGroup and may change the anchor. The
 * renderer then reads getMarkerIcon and the anchor getters. Title and snippet are always null.
 */
package tokyo.eventos.livemap.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public abstract class EMClusterItem implements ClusterItem {
    protected final Context context;

    /**
     * Filled by each subclass's setupMarkerViewGroup; getMarkerIcon fails on a null view.
     */
    protected ViewGroup markerViewGroup;

    /**
     * Anchor as a fraction of icon width and height; the defaults 0.5 and 1 put the bottom center
     * of the icon on the position.
     */
    protected float anchorX;
    protected float anchorY;

    private final LatLng position;

    public EMClusterItem(Context context, double lat, double lng) {
        this.context = context;
        this.position = new LatLng(lat, lng);
        anchorX = 0.5f;
        anchorY = 1;
    }

    public EMClusterItem(Context context, LatLng position) {
        this.context = context;
        this.position = position;
        anchorX = 0.5f;
        anchorY = 1;
    }

    public EMClusterItem(Context context, Location location) {
        this.context = context;
        this.position = new LatLng(location.getLatitude(), location.getLongitude());
        anchorX = 0.5f;
        anchorY = 1;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    protected abstract void setupMarkerViewGroup();

    /**
     * Measures the view at its own preferred size with no limit, lays it out at that size, then
     * draws it onto a transparent bitmap of the same size. A view that measures zero in either
     * direction makes Bitmap.createBitmap throw.
     */
    public Bitmap getMarkerIcon(Context context) {
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        markerViewGroup.measure(measureSpec, measureSpec);

        int measuredWidth = markerViewGroup.getMeasuredWidth();
        int measuredHeight = markerViewGroup.getMeasuredHeight();

        markerViewGroup.layout(0, 0, measuredWidth, measuredHeight);
        Bitmap r = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        r.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(r);
        markerViewGroup.draw(canvas);
        return r;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }
}
