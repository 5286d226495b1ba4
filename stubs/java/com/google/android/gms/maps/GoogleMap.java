// Stand-in for com.google.android.gms.maps.GoogleMap of Google Play services maps, whose renderer lives in the
// Google Play services app and can't run here (see BUILD.md). This plain stand-in keeps the camera, markers,
// circles and tile overlays, fetches the tiles its overlays' providers give for the visible area, draws all of
// them on its view, and calls the listeners back as a map does: camera moves and idles (from the code and from a
// drag on the view), taps on markers, info windows and the map (from taps on the view), map loaded.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapObjectOwner;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the camera, markers, circles and tile overlays and draws only those, over a flat colour,
 * unlike the Maps SDK's GoogleMap, which also renders the base map, labels and indoor maps. Camera
 * changes here jump to their end instead of moving frame by frame, and the listeners are called
 * from this class's own camera, drag and tap handling.
 */
public class GoogleMap {
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnIndoorStateChangeListener {
        void onIndoorBuildingFocused();

        void onIndoorLevelActivated(IndoorBuilding building);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final int DEFAULT_ANIMATION_MS = 300;
    private static final int MAX_TILES_PER_LAYER = 64;

    private final Context context;
    private final View surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), Projection.MIN_ZOOM, 0, 0);
    private final int[] padding = new int[4];
    private float minZoomPreference = Projection.MIN_ZOOM;
    private float maxZoomPreference = Projection.MAX_ZOOM;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final Map<TileOverlay, Map<String, Bitmap>> tiles = new ConcurrentHashMap<>();
    private final Set<String> tilesLoading = ConcurrentHashMap.newKeySet();
    private final AtomicInteger pendingTiles = new AtomicInteger();
    private ExecutorService tileLoader;
    private int nextId;

    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private View infoWindowView;

    private CancelableCallback animationCallback;
    private Runnable animationEnd;
    private boolean gestureMoving;

    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnIndoorStateChangeListener onIndoorStateChangeListener;
    private OnMapLoadedCallback onMapLoadedCallback;

    private final MapObjectOwner owner = new MapObjectOwner() {
        @Override
        public void onRemoved(Object mapObject) {
            markers.remove(mapObject);
            circles.remove(mapObject);
            if (tileOverlays.remove(mapObject)) {
                tiles.remove(mapObject);
            }
            if (mapObject == infoWindowMarker) {
                infoWindowMarker = null;
                infoWindowView = null;
            }
            surface.invalidate();
        }

        @Override
        public void onChanged(Object mapObject) {
            if (mapObject instanceof TileOverlay) {
                tiles.put((TileOverlay) mapObject, new ConcurrentHashMap<String, Bitmap>());
                requestTiles();
            } else if (mapObject instanceof Marker) {
                Marker marker = (Marker) mapObject;
                if (marker.isInfoWindowShown() && marker != infoWindowMarker) {
                    Marker previous = infoWindowMarker;
                    infoWindowMarker = marker;
                    // With no adapter, or when both adapter methods give null, this stub draws no
                    // window at all, whereas the Maps SDK shows its default window with the
                    // marker's title and snippet; contents from getInfoContents are also drawn
                    // here without the default frame the SDK puts around them.
                    infoWindowView = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
                    if (infoWindowView == null && infoWindowAdapter != null) {
                        infoWindowView = infoWindowAdapter.getInfoContents(marker);
                    }
                    if (previous != null) {
                        previous.hideInfoWindow();
                    }
                } else if (!marker.isInfoWindowShown() && marker == infoWindowMarker) {
                    infoWindowMarker = null;
                    infoWindowView = null;
                }
            }
            surface.invalidate();
        }
    };

    GoogleMap(Context context, View surface) {
        this.context = context;
        this.surface = surface;
    }

    // Camera ---------------------------------------------------------------------------------------

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void setMaxZoomPreference(float maxZoomPreference) {
        this.maxZoomPreference = Math.min(Projection.MAX_ZOOM, maxZoomPreference);
        if (this.minZoomPreference > this.maxZoomPreference) {
            this.minZoomPreference = this.maxZoomPreference;
        }
    }

    public final void resetMinMaxZoomPreference() {
        minZoomPreference = Projection.MIN_ZOOM;
        maxZoomPreference = Projection.MAX_ZOOM;
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        surface.invalidate();
    }

    public final Projection getProjection() {
        return projection(camera);
    }

    public final void moveCamera(CameraUpdate update) {
        CameraPosition next = clamp(update.change.apply(camera, this));
        cancelAnimation();
        camera = next;
        surface.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                notifyMove();
                notifyIdle();
            }
        });
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_ANIMATION_MS, callback);
    }

    /**
     * The camera stays where it is for durationMs and then jumps to the target, calling
     * onCameraMove once; the Maps SDK moves the camera in frames and calls onCameraMove repeatedly
     * while it moves.
     */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        final CameraPosition next = clamp(update.change.apply(camera, this));
        cancelAnimation();
        animationCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            }
        });
        animationEnd = new Runnable() {
            @Override
            public void run() {
                CancelableCallback finished = animationCallback;
                animationCallback = null;
                animationEnd = null;
                camera = next;
                surface.invalidate();
                notifyMove();
                notifyIdle();
                if (finished != null) {
                    finished.onFinish();
                }
            }
        };
        handler.postDelayed(animationEnd, durationMs);
    }

    private void cancelAnimation() {
        if (animationEnd == null) {
            return;
        }
        handler.removeCallbacks(animationEnd);
        animationEnd = null;
        CancelableCallback cancelled = animationCallback;
        animationCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(minZoomPreference, Math.min(maxZoomPreference, position.zoom));
        if (zoom == position.zoom) {
            return position;
        }
        return new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    private void notifyMoveStarted(int reason) {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
        }
    }

    private void notifyMove() {
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    private void notifyIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
        requestTiles();
        checkLoaded();
    }

    // Objects on the map --------------------------------------------------------------------------------

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + (nextId++), options, owner);
        markers.add(marker);
        surface.invalidate();
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("ci" + (nextId++), options, owner);
        circles.add(circle);
        surface.invalidate();
        return circle;
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay("to" + (nextId++), options, owner);
        tileOverlays.add(overlay);
        tiles.put(overlay, new ConcurrentHashMap<String, Bitmap>());
        requestTiles();
        return overlay;
    }

    public final void clear() {
        markers.clear();
        circles.clear();
        tileOverlays.clear();
        tiles.clear();
        infoWindowMarker = null;
        infoWindowView = null;
        surface.invalidate();
    }

    /** Stand-in only: the markers on the map, in the order they were added. */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in only: the circles on the map. */
    public final List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** Stand-in only: the tile overlays on the map. */
    public final List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    // Settings -----------------------------------------------------------------------------------------

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only checks that the JSON is an array of objects and changes nothing on screen, while the
     * Maps SDK applies the style to its base map.
     */
    public final boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                JSONArray rules = new JSONArray(style.getJson());
                for (int i = 0; i < rules.length(); i++) {
                    rules.getJSONObject(i);
                }
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the flag is recorded after the permission check: this stub draws no location dot, which
     * the Maps SDK shows while the layer is on.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED
                && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Always null in this stub, which has no indoor maps; the Maps SDK returns the building in
     * focus when there is one.
     */
    public final IndoorBuilding getFocusedBuilding() {
        return null;
    }

    // Listeners ----------------------------------------------------------------------------------------

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Kept but never called in this stub, as no building ever gets focus; the Maps SDK calls it as
     * indoor focus and levels change.
     */
    public final void setOnIndoorStateChangeListener(OnIndoorStateChangeListener listener) {
        onIndoorStateChangeListener = listener;
    }

    /**
     * Loaded here means the view has a width and no overlay tile is still being fetched; the Maps
     * SDK also waits for its own base map to be rendered.
     */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                checkLoaded();
            }
        });
    }

    private void checkLoaded() {
        if (onMapLoadedCallback != null && width() > 0 && pendingTiles.get() == 0) {
            OnMapLoadedCallback callback = onMapLoadedCallback;
            onMapLoadedCallback = null;
            callback.onMapLoaded();
        }
    }

    // The view: size, gestures, tiles, drawing ----------------------------------------------------------

    int width() {
        return surface.getWidth();
    }

    int height() {
        return surface.getHeight();
    }

    float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    Projection projection(CameraPosition position) {
        return new Projection(position, width(), height(), padding.clone(), density());
    }

    void onSizeChanged() {
        requestTiles();
        checkLoaded();
    }

    void gestureScroll(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) {
            return;
        }
        if (!gestureMoving) {
            cancelAnimation();
            gestureMoving = true;
            notifyMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
        camera = clamp(CameraUpdateFactory.scrollBy(dx, dy).change.apply(camera, this));
        surface.invalidate();
        notifyMove();
    }

    void gestureEnd() {
        if (gestureMoving) {
            gestureMoving = false;
            notifyIdle();
        }
    }

    void tap(float x, float y) {
        if (infoWindowMarker != null && infoWindowView != null && onInfoWindowClickListener != null
                && infoWindowRect(infoWindowMarker).contains(x, y)) {
            onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            return;
        }
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                // The Maps SDK reports this move to onCameraMoveStarted as REASON_API_ANIMATION;
                // this stub reports REASON_DEVELOPER_ANIMATION, because it goes through
                // animateCamera.
                animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                marker.showInfoWindow();
            }
            return;
        }
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    private Marker markerAt(float x, float y) {
        List<Marker> ordered = new ArrayList<>(markers);
        Collections.reverse(ordered);
        Collections.sort(ordered, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(b.getZIndex(), a.getZIndex());
            }
        });
        Projection projection = getProjection();
        for (Marker marker : ordered) {
            if (marker.isVisible() && iconRect(projection, marker).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    private RectF iconRect(Projection projection, Marker marker) {
        Bitmap icon = bitmapOf(marker.getIcon());
        Point point = projection.toScreenLocation(marker.getPosition());
        float left = point.x - marker.getAnchorU() * icon.getWidth();
        float top = point.y - marker.getAnchorV() * icon.getHeight();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    /** Above the middle of the marker's icon, where the default info window anchor puts it. */
    private RectF infoWindowRect(Marker marker) {
        RectF icon = iconRect(getProjection(), marker);
        float anchorX = icon.centerX();
        float anchorY = icon.top;
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindowView.measure(spec, spec);
        float w = infoWindowView.getMeasuredWidth();
        float h = infoWindowView.getMeasuredHeight();
        return new RectF(anchorX - w / 2, anchorY - h, anchorX + w / 2, anchorY);
    }

    private Bitmap bitmapOf(BitmapDescriptor descriptor) {
        return descriptor.getBitmap(context);
    }

    private int tileZoom() {
        return Math.max(0, Math.min((int) Projection.MAX_ZOOM, (int) Math.floor(camera.zoom)));
    }

    private void requestTiles() {
        if (width() == 0 || height() == 0 || tileOverlays.isEmpty()) {
            return;
        }
        Projection projection = getProjection();
        final int z = tileZoom();
        final int n = 1 << z;
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        int[][] corners = {{0, 0}, {width(), 0}, {0, height()}, {width(), height()}};
        double targetX = Projection.mercatorX(camera.target.longitude);
        for (int[] corner : corners) {
            LatLng latLng = projection.fromScreenLocation(new Point(corner[0], corner[1]));
            double mx = Projection.mercatorX(latLng.longitude);
            if (mx - targetX > 0.5) {
                mx -= 1.0;
            } else if (targetX - mx > 0.5) {
                mx += 1.0;
            }
            double my = Projection.mercatorY(latLng.latitude);
            minX = Math.min(minX, mx);
            maxX = Math.max(maxX, mx);
            minY = Math.min(minY, my);
            maxY = Math.max(maxY, my);
        }
        int x0 = (int) Math.floor(minX * n);
        int x1 = (int) Math.floor(maxX * n);
        int y0 = Math.max(0, (int) Math.floor(minY * n));
        int y1 = Math.min(n - 1, (int) Math.floor(maxY * n));
        for (final TileOverlay overlay : new ArrayList<>(tileOverlays)) {
            if (!overlay.isVisible()) {
                continue;
            }
            final Map<String, Bitmap> cache = tiles.get(overlay);
            int count = 0;
            // At most 64 tiles per overlay are fetched in one call, so a large view can be left
            // partly uncovered; the Maps SDK fetches every visible tile.
            for (int tx = x0; tx <= x1 && count < MAX_TILES_PER_LAYER; tx++) {
                for (int ty = y0; ty <= y1 && count < MAX_TILES_PER_LAYER; ty++, count++) {
                    final int x = ((tx % n) + n) % n;
                    final int y = ty;
                    final String key = z + "/" + x + "/" + y;
                    final String loadingKey = overlay.getId() + ":" + key;
                    if (cache == null || cache.containsKey(key) || !tilesLoading.add(loadingKey)) {
                        continue;
                    }
                    pendingTiles.incrementAndGet();
                    loader().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Tile tile = overlay.getTileProvider().getTile(x, y, z);
                                if (tile != null) {
                                    Bitmap bitmap = tile == TileProvider.NO_TILE || tile.data == null ? null
                                            : BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
                                    cache.put(key, bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8));
                                }
                            } finally {
                                tilesLoading.remove(loadingKey);
                                pendingTiles.decrementAndGet();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        surface.invalidate();
                                        checkLoaded();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    private synchronized ExecutorService loader() {
        if (tileLoader == null) {
            tileLoader = Executors.newFixedThreadPool(2, runnable -> {
                Thread thread = new Thread(runnable, "map-tiles");
                thread.setDaemon(true);
                return thread;
            });
        }
        return tileLoader;
    }

    void shutdown() {
        cancelAnimation();
        handler.removeCallbacksAndMessages(null);
        if (tileLoader != null) {
            tileLoader.shutdownNow();
        }
    }

    void draw(Canvas canvas) {
        // Only this flat colour lies under the overlays here; the Maps SDK draws its base map in
        // that place.
        canvas.drawColor(0xffe8e6e1);
        if (width() == 0) {
            return;
        }
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        double[] centre = projection.centre();
        int z = tileZoom();
        int n = 1 << z;
        double tileSize = projection.worldSize() / n;
        canvas.save();
        canvas.rotate(-camera.bearing, (float) centre[0], (float) centre[1]);
        List<TileOverlay> layers = new ArrayList<>(tileOverlays);
        Collections.sort(layers, new Comparator<TileOverlay>() {
            @Override
            public int compare(TileOverlay a, TileOverlay b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (TileOverlay overlay : layers) {
            Map<String, Bitmap> cache = tiles.get(overlay);
            if (!overlay.isVisible() || cache == null) {
                continue;
            }
            for (Map.Entry<String, Bitmap> entry : cache.entrySet()) {
                String[] zxy = entry.getKey().split("/");
                if (Integer.parseInt(zxy[0]) != z) {
                    continue;
                }
                double[] offset = projection.unrotatedOffset(Integer.parseInt(zxy[1]) / (double) n,
                        Integer.parseInt(zxy[2]) / (double) n);
                float left = (float) (centre[0] + offset[0]);
                float top = (float) (centre[1] + offset[1]);
                canvas.drawBitmap(entry.getValue(), null,
                        new RectF(left, top, left + (float) tileSize, top + (float) tileSize), paint);
            }
        }
        canvas.restore();
        for (Circle circle : circles) {
            if (!circle.isVisible()) {
                continue;
            }
            Point point = projection.toScreenLocation(circle.getCenter());
            // Drawn as a flat screen circle whose radius uses the scale at its centre; the Maps
            // SDK draws the circle on the Earth's surface, which looks different at large radii.
            double metresPerPixel = Math.cos(Math.toRadians(circle.getCenter().latitude)) * 2 * Math.PI * 6378137.0
                    / projection.worldSize();
            float radius = (float) (circle.getRadius() / metresPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(point.x, point.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
        List<Marker> ordered = new ArrayList<>(markers);
        Collections.sort(ordered, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : ordered) {
            if (!marker.isVisible()) {
                continue;
            }
            paint.setAlpha(Math.round(255 * marker.getAlpha()));
            canvas.drawBitmap(bitmapOf(marker.getIcon()), null, iconRect(projection, marker), paint);
        }
        if (infoWindowMarker != null && infoWindowView != null) {
            RectF rect = infoWindowRect(infoWindowMarker);
            infoWindowView.layout(0, 0, (int) rect.width(), (int) rect.height());
            canvas.save();
            canvas.translate(rect.left, rect.top);
            infoWindowView.draw(canvas);
            canvas.restore();
        }
    }
}
