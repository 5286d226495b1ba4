/*
 * Drives the live-map GoogleMap for one content id: the constructor registers on the default
 * EventBus, onMapReady loads venue data through LiveMapWorker, builds GmsMarkers and hooks up
 * listeners, styling and the location-permission request, and the @Subscribe handlers then steer
 * markers, padding, floor tiles and the camera. Until onMapReady runs, googleMap and gmsMarkers
 * are null, so most handlers return early, while the padding handlers still store their offsets
 * for controlUI to apply later. dispose must be called to unregister from the bus and release the
 * tap listener.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import im.delight.android.location.SimpleLocation;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.event.EventGpsLogApi;
import jp.co.calsazo.eventos.common.manager.PermissionRequestManager;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.event.scene.livemap.content.ContentView;
import jp.co.calsazo.eventos.ui.event.scene.livemap.control.ControlLayerView;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.camera.GmsOnCameraMoveListener;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.info.GmsInfoWindowAdapter;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.manual.GmsSingleTapListener;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.marker.GmsBitmapDescriptors;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.marker.GmsMarkers;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.tile.GmsTileProvider;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.event.SearchDidSubmitCandidate;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.event.SearchDidSubmitSearch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GmsInitiator implements OnMapReadyCallback {
    @NonNull
    private final Context context;
    /**
     * Both permissions are requested together, and the location layer is switched on only when
     * both are granted.
     */
    public static final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Nullable
    private GoogleMap googleMap = null;

    /**
     * Built in onMapReady and shared with the camera-move listener, which is why handlers check it
     * before use.
     */
    private GmsMarkers gmsMarkers = null;

    /**
     * Tiles for the currently selected floor; each floor selection replaces it.
     */
    @Nullable
    private TileOverlay tileOverlay = null;

    private int contentId;

    private GmsSingleTapListener gmsSingleTapListener = null;

    /**
     * Padding values cached from bus events so they survive until the map exists.
     */
    private int topOffset     = 0;
    private int bottomOffset  = 0;
    private int targetFloorId = 0;
    private int targetVenueId = 0;

    @Nullable
    private LiveMapDrawerContentViewEntity firstViewEntity = null;

    public GmsInitiator(@NonNull Context context, int contentId,@Nullable LiveMapDrawerContentViewEntity firstViewEntity) {
        this.context      = context;
        this.contentId    = contentId;
        this.firstViewEntity = firstViewEntity;
        this.gmsSingleTapListener = new GmsSingleTapListener();
        // Registering here means events can arrive before onMapReady, hence the null guards in the
        // handlers.
        EventBus.getDefault().register(this);
    }

    public void dispose() {
        EventBus.getDefault().unregister(this);
        if (gmsSingleTapListener != null) {
            gmsSingleTapListener.dispose();
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;

        LiveMapWorker     liveMapWorker = new LiveMapWorker();
        // Set up from the content's purposes before any GmsMarkers is created.
        new GmsBitmapDescriptors(context, liveMapWorker.getPurposeByContentId(contentId)).setUp();

        liveMapWorker.getVenueByContentId(contentId);
        List<LiveMapFloorEntity> floors = liveMapWorker.getFloorByContentId(contentId);
        LiveMapBaseEntity        base   = liveMapWorker.getBaseByContentId(contentId);

        // The same instance is also the marker-click and camera-idle listener below.
        gmsMarkers = new GmsMarkers(context, googleMap, contentId, base, floors, firstViewEntity);

        googleMap.setInfoWindowAdapter(new GmsInfoWindowAdapter(context));
        googleMap.setOnMapClickListener(this.gmsSingleTapListener);
        googleMap.setOnCameraMoveListener(new GmsOnCameraMoveListener(contentId, this.googleMap, gmsMarkers, floors));
        googleMap.setOnMarkerClickListener(gmsMarkers);
        googleMap.setOnCameraIdleListener(gmsMarkers);

        // googleMap must already be assigned, since controlUI and the permission callback read the
        // field.
        controlUI(base);
        checkMyLocation();
    }

    /**
     * Applies any top or bottom offset that arrived before the map was ready. A null base or a
     * true google_map_flag selects the default style, and any other base selects the "nothing"
     * style.
     */
    private void controlUI(@Nullable LiveMapBaseEntity base) {
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);

        googleMap.setPadding(0, topOffset, 0, bottomOffset);

        if (base == null || base.google_map_flag) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.live_map_style_default));
        } else {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.live_map_style_nothing));
        }
    }

    /**
     * Result arrives asynchronously through PermissionRequestManager. On a grant the location
     * layer is enabled and a GPS log is sent; otherwise a short toast is shown. The
     * current-location button calls this again while the layer is off.
     */
    private void checkMyLocation() {
        final Activity activity = (Activity) context;
        PermissionRequestManager.getInstance().requestPermissions(activity, permissions, new PermissionRequestManager.OnRequestPermissionsResultListener() {
            @Override
            public void onRequestPermissionsResult(@NonNull PermissionRequestManager.PermissionsResult result) {
                if (result.isGrantedPermissions(permissions)) {
                    googleMap.setMyLocationEnabled(true);
                    new EventGpsLogApi((Activity) context).send();
                } else {
                    Toast.makeText(context, R.string.live_map_missing_permissions, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns null when the location layer is off, when either permission is missing, or when
     * either coordinate reads exactly 0.0.
     */
    @Nullable
    private LatLng getMyLocation() {
        LatLng position = null;
        if (!googleMap.isMyLocationEnabled()) {
            return position;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return position;
        }

        SimpleLocation simpleLocation = new SimpleLocation(context);
        // Opening the settings does not stop the read below, which still runs with whatever
        // provider state exists.
        if (!simpleLocation.hasLocationEnabled()) {
            SimpleLocation.openSettings(context);
        }
        // Updates start, one reading is taken and updates stop again at once, so the result is
        // whatever SimpleLocation reports at that moment.
        simpleLocation.beginUpdates();

        double latitude  = simpleLocation.getLatitude();
        double longitude = simpleLocation.getLongitude();
        simpleLocation.endUpdates();
        // A zero coordinate is treated as no fix: a reading of (35.6, 0.0) yields null and the
        // camera stays put.
        if (latitude != 0.0 && longitude != 0.0) {
            position = new LatLng(latitude, longitude);
        }

        return position;
    }

    @Subscribe
    public void on(@NonNull ContentView.Event.OnTopMarginDidAdjust event) {
        // Adds the toolbar height in pixels, truncated to int: an offset of 24 with a 56.0
        // dimension gives 80. The value is stored even when the map is null.
        this.topOffset = event.offset + (int)context.getResources().getDimension(R.dimen.live_map_tool_bar_height);
        if (googleMap == null) {
            return;
        }
        googleMap.setPadding(0, this.topOffset, 0, this.bottomOffset);
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnUpdateBottomOffset event) {
        // Stored unchanged and combined with the cached top offset.
        bottomOffset = event.offset;
        if (googleMap == null) {
            return;
        }
        googleMap.setPadding(0, this.topOffset, 0, this.bottomOffset);
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnCategoryTap event) {
        if (gmsMarkers == null) {
            return;
        }
        if (googleMap == null) {
            return;
        }
        // Marker filtering by category is handled entirely by GmsMarkers.
        gmsMarkers.displayCategoryMarkers(event.categoryId);
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnBoothTap event) {
        if (gmsMarkers == null) {
            return;
        }
        if (googleMap == null) {
            return;
        }
        // When other markers should disappear, they are hidden before the selection is made.
        // Otherwise the selection is made with everything left visible.
        if (!event.isVisibleOtherMarkers) {
            gmsMarkers.controlDisplayAllContentMarkers(false);
        }
        gmsMarkers.selectMarker(event.spotId);
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnPlaceTap event) {
        if (gmsMarkers == null) {
            return;
        }
        if (googleMap == null) {
            return;
        }
        // Same flow as booth taps, keyed by the place's spot id.
        if (!event.isVisibleOtherMarkers) {
            gmsMarkers.controlDisplayAllContentMarkers(false);
        }
        gmsMarkers.selectMarker(event.spotId);
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnPurposeTap event) {
        if (gmsMarkers == null) {
            return;
        }
        if (googleMap == null) {
            return;
        }
        // Marker selection by purpose is handled entirely by GmsMarkers.
        gmsMarkers.selectPurposeMarkers(event.purposeIds);
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnDefaultDrawerRedisplay event) {
        // The selection is cleared first, then every content marker is shown again.
        gmsMarkers.setSelectedMarkerInfo(null);
        gmsMarkers.controlDisplayAllContentMarkers(true);
    }

    @Subscribe
    public void on(@NonNull ControlLayerView.Event.OnCurrentLocationButton event) {
        if (this.googleMap == null) {
            return;
        }
        // While the layer is on, the camera recentres on the current fix and keeps its zoom and
        // bearing; if no fix is available, nothing moves. While it is off, the permission flow
        // runs again.
        if (this.googleMap.isMyLocationEnabled()) {
            LatLng myLocation = getMyLocation();
            if (myLocation != null) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(myLocation)
                        .zoom(googleMap.getCameraPosition().zoom)
                        .bearing(googleMap.getCameraPosition().bearing)
                        .build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } else {
            checkMyLocation();
        }
    }

    @Subscribe
    public void on(@NonNull ControlLayerView.Event.OnSelectFloor event) {
        if (gmsMarkers == null) {
            return;
        }
        if (googleMap == null) {
            return;
        }

        // The marker floor is updated before the tiles are swapped.
        gmsMarkers.setDisplayFloorId(event.floorId);

        if (tileOverlay != null) {
            // The old overlay is removed first, so only one floor's tiles are ever drawn.
            tileOverlay.remove();
        }
        // Tiles are keyed by floor id and the app's own language code.
        tileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new GmsTileProvider(event.floorId, EVLanguage.getPrivateLanguageCode(context))));
    }

    @Subscribe
    public void on(@NonNull SearchDidSubmitCandidate event) {
        // Only Booth and Place candidates select a marker, and unlike drawer taps, other markers
        // are not hidden.
        switch (event.entity.getType()) {
            case Booth:
            case Place:
                gmsMarkers.selectMarker(event.entity.live_map_spot_id);
                break;
            default:
        }
    }

    @Subscribe
    public void on(@NonNull SearchDidSubmitSearch event) {
        // Empty results do nothing. A single Booth or Place hides the other markers and selects
        // it, and a single result of any other type is ignored. Two or more results are all handed
        // to displayContentMarkers.
        if (event.entities.size() == 0) {
            return;
        }

        if (event.entities.size() == 1) {
            LiveMapDrawerContentViewEntity data = event.entities.get(0);
            switch (data.getType()) {
                case Booth:
                case Place:
                    gmsMarkers.controlDisplayAllContentMarkers(false);
                    gmsMarkers.selectMarker(data.live_map_spot_id);
                    break;
                default:
                    return;
            }
        } else {
            gmsMarkers.displayContentMarkers(event.entities);
        }
    }
}
