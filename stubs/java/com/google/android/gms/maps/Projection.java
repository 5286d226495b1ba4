// Stand-in for com.google.android.gms.maps.Projection of Google Play services maps (not runnable here, see
// BUILD.md): Web Mercator screen projection of one camera on a map view of a given size, as the real renderer
// uses (the world is 256 dp wide at zoom 0; the camera target sits at the centre of the padded view).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final double cos;
    private final double sin;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        this.centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
        // Only zoom and bearing shape this projection: camera.tilt is never read, so a tilted
        // camera maps points as if it looked straight down. The real Projection draws a tilted
        // camera in perspective and converts points to match.
        double angle = Math.toRadians(-camera.bearing);
        this.cos = Math.cos(angle);
        this.sin = Math.sin(angle);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        s = Math.max(-0.9999, Math.min(0.9999, s));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    /** The camera that shows the bounds in a view of this size, less the padding on each side. */
    static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = mercatorX(bounds.southwest.longitude);
        double east = mercatorX(bounds.northeast.longitude);
        if (east < west) {
            east += 1.0;
        }
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double x = (west + east) / 2.0;
        double y = (north + south) / 2.0;
        double spanX = (east - west) * 256.0 * density;
        double spanY = (south - north) * 256.0 * density;
        double availableX = Math.max(1, width - 2 * padding);
        double availableY = Math.max(1, height - 2 * padding);
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, Math.log(availableX / spanX) / Math.log(2));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, Math.log(availableY / spanY) / Math.log(2));
        }
        LatLng target = new LatLng(latitude(y), x * 360.0 - 180.0);
        return new CameraPosition(target, (float) zoom, 0.0f, 0.0f);
    }

    double worldSize() {
        return worldSize;
    }

    /** Screen offset from the camera target of a point given in Mercator units, before rotation. */
    double[] unrotatedOffset(double mx, double my) {
        double dx = (mx - mercatorX(camera.target.longitude)) * worldSize;
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = (my - mercatorY(camera.target.latitude)) * worldSize;
        return new double[]{dx, dy};
    }

    double[] screen(double mx, double my) {
        double[] d = unrotatedOffset(mx, my);
        return new double[]{centerX + d[0] * cos - d[1] * sin, centerY + d[0] * sin + d[1] * cos};
    }

    double[] centre() {
        return new double[]{centerX, centerY};
    }

    public Point toScreenLocation(LatLng location) {
        double[] s = screen(mercatorX(location.longitude), mercatorY(location.latitude));
        return new Point((int) Math.round(s[0]), (int) Math.round(s[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - centerX;
        double sy = point.y - centerY;
        double dx = sx * cos + sy * sin;
        double dy = -sx * sin + sy * cos;
        double mx = mercatorX(camera.target.longitude) + dx / worldSize;
        double my = mercatorY(camera.target.latitude) + dy / worldSize;
        my = Math.max(0.0, Math.min(1.0, my));
        return new LatLng(latitude(my), mx * 360.0 - 180.0);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = LatLngBounds.builder().include(farLeft).include(farRight).include(nearLeft)
                .include(nearRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
