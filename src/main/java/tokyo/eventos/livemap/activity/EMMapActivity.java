/*
 * Shows a live event map that switches between outdoor venue markers and indoor floor-plan tiles
 * with point-of-interest clusters, depending on where the camera points. Every camera move runs
 * updateMap, which picks the venue nearest the camera centre as currentVenue, sets the cluster
 * mode and adds or clears tile overlays. The user's position comes from fused location updates or
 * from beacon detections, and positionByGps decides which one myLocation returns; beacon mode goes
 * back to GPS once the beacon timestamp is at least 5 seconds old. The drawer, search field, floor
 * selector and cluster taps feed filters and selections into the cluster manager, then call
 * forceRefreshMap to rebuild tiles and clusters. onCreate builds views and models, onResume
 * requests the map once and starts location and beacon updates, and onPause stops both.
 */
package tokyo.eventos.livemap.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.Beacon;

import tokyo.eventos.livemap.R;
import tokyo.eventos.livemap.adapter.EMDrawerAdapter;
import tokyo.eventos.livemap.adapter.EMDrawerHeaderAdapter;
import tokyo.eventos.livemap.constant.EMConstants;
import tokyo.eventos.livemap.entity.EMLocationEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueAreaEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueBeaconEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueBuildingEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueDataEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueFloorEntity;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueTagEntity;
import tokyo.eventos.livemap.map.EMTileProvider;
import tokyo.eventos.livemap.map.beacon.EMBeaconManager;
import tokyo.eventos.livemap.map.cluster.EMClusterItem;
import tokyo.eventos.livemap.map.cluster.EMClusterManager;
import tokyo.eventos.livemap.map.cluster.EMPoiClusterItem;
import tokyo.eventos.livemap.map.cluster.EMVenueClusterItem;
import tokyo.eventos.livemap.model.EMSettingModel;
import tokyo.eventos.livemap.model.EMVenueModel;
import tokyo.eventos.livemap.util.EMPermissionUtils;
import tokyo.eventos.livemap.util.EMUtils;
import tokyo.eventos.livemap.view.EMFloorSelectView;
import tokyo.eventos.livemap.view.EMPoiView;
import tokyo.eventos.livemap.view.EMSearchResultView;

/**
 * One activity handles map camera, click, indoor, cluster, search text, focus, floor,
 * search-result and beacon callbacks, so they all share the fields below.
 */
public class EMMapActivity extends EMActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMapClickListener,
        ClusterManager.OnClusterClickListener<EMClusterItem>,
        ClusterManager.OnClusterItemClickListener<EMClusterItem>,
        View.OnFocusChangeListener,
        TextWatcher,
        EMFloorSelectView.FloorSelectListener,
        EMSearchResultView.SearchResultListener,
        GoogleMap.OnIndoorStateChangeListener,
        EMBeaconManager.BeaconListener {
    /**
     * Duration in milliseconds passed to most animateCamera calls here; the route button uses its
     * own 500 ms pan.
     */
    private final static int CAMERA_ANIMATION_DURATION = 1000;

    /**
     * Stays null until onMapReady stores it. onResume uses that null check so the map is requested
     * only until it arrives, and several camera helpers return early while it is null.
     */
    private GoogleMap googleMap = null;
    private EMClusterManager clusterManager;
    /**
     * Holds one overlay per building of the populated venue. It is created on first use by
     * populateMapWithVenue and emptied by clearTiles.
     */
    private ArrayList<TileOverlay> tileOverlays;
    /**
     * When true, each fused location update (in GPS mode) or beacon detection moves the camera to
     * the user. Gestures, drawer picks and POI or venue selection turn it off.
     */
    private boolean followLocation = true;
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Starts as the venue nearest the initial location and is replaced on every updateMap call by
     * the venue nearest the camera centre. The route dialog, attention banner and
     * setCameraToLocation read it.
     */
    private EMVenueDataEntity currentVenue;
    private EMVenueModel venueModel;

    private EMSettingModel settingModel;
    private EMPoiView poiView;
    /**
     * Set once tiles are added and reset by clearTiles. Together with the overlay count, it makes
     * populateMapWithVenue add overlays only once per clear.
     */
    private boolean mapPopulated = false;

    private EMFloorSelectView floorSelectView;
    private EMSearchResultView searchResultView;

    private DrawerLayout drawerLayout;
    private EMDrawerAdapter drawerAdapter;
    private EMDrawerHeaderAdapter drawerHeaderAdapter;
    private ListView drawerList;
    private ListView drawerHeaderList;

    private EMBeaconManager beaconManager;
    /**
     * Latest fused location, which stays null until the first update arrives.
     */
    private Location currentLocation;
    /**
     * True means myLocation returns the fused location and the blue my-location layer is on; a
     * beacon detection sets it to false.
     */
    private boolean positionByGps = true;
    private Marker beaconMarker = null;
    private Circle beaconCircle = null;

    /**
     * Builds the location request and callback, models, attention banner, drawer and search
     * wiring. The map itself is requested later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);
        // Keeps the soft keyboard closed at launch even though the layout contains the search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Balanced-power priority with the interval from EMConstants; updates only start in
        // requestLocationUpdates once fine-location permission is held.
        this.locationRequest = LocationRequest.create()
                                              .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                                              .setInterval(EMConstants.LOCATION_UPDATE_INTERVAL);
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                List<Location> locations = locationResult.getLocations();

                // Keeps the first location of the batch as the fused position.
                EMMapActivity.this.currentLocation = locations.get(0);

                // Falls back to GPS when beacon mode is on and the beacon manager's timestamp is
                // at least 5000 ms behind the wall clock. For example, a timestamp of 12000 at
                // time 17500 is 5500 ms old, so GPS is restored.
                if(!positionByGps && (System.currentTimeMillis() - beaconManager.getTimestamp() >= 5000)) {
                    setPositionByGps(true);

                    // Each beacon overlay still drawn is removed and the manager's last detection
                    // is cleared, so beacon mode cannot reuse a stale beacon.
                    // setPositionByGps(true) has also posted removals of both overlays.
                    if (beaconMarker != null) {
                        removeBeaconMarker();
                        beaconManager.resetLastDetectedBeacon();
                    }

                    if (beaconCircle != null) {
                        removeBeaconCircle();
                        beaconManager.resetLastDetectedBeacon();
                    }
                }

                if(locations.size() > 0) {
                    // Only recentres while following and in GPS mode; in beacon mode,
                    // didDetectBeacon does the recentring instead.
                    if (EMMapActivity.this.followLocation && positionByGps) {
                        EMMapActivity.this.setCameraToMyLocation();
                    }
                }
            }
        };

        venueModel = EMVenueModel.getInstance(this);
        settingModel = EMSettingModel.getInstance(this);

        // No location update has been received this early, so this first choice is based on the
        // field's current value. updateMap replaces it as soon as the camera moves.
        currentVenue = venueModel.getNearestVenueFromLocation(currentLocation);

        final TextView attentionMessageView = (TextView) findViewById(R.id.attentionMessageTextView);
        attentionMessageView.setVisibility(View.GONE);

        // The banner stays hidden unless the venue has a message; text, style, colour, size and
        // background all come from the venue's attention data.
        if (currentVenue.hasAttentionMessage()) {
            attentionMessageView.setText(currentVenue.getAttention().getMessage());
            attentionMessageView.setTypeface(attentionMessageView.getTypeface(), currentVenue.getAttention().getStyle());
            attentionMessageView.setTextColor(currentVenue.getAttention().getColor());
            attentionMessageView.setTextSize(currentVenue.getAttention().getSize());
            attentionMessageView.setBackgroundColor(currentVenue.getAttention().getBackground().getColor());

            attentionMessageView.setVisibility(View.VISIBLE);
        }

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerList = (ListView)findViewById(R.id.right_drawer);

        drawerAdapter = new EMDrawerAdapter(this, currentVenue);
        drawerList.setAdapter(drawerAdapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_drawer, null);
        ImageView headerImageView = headerView.findViewById(R.id.header_image);
        // Glide loads the venue icon into the drawer header asynchronously, scaled to fit the
        // image view.
        Glide.with(this).load(currentVenue.getIconUrl()).apply(new RequestOptions().fitCenter()).into(headerImageView);
        drawerHeaderList = (ListView)headerView.findViewById(R.id.static_list);
        // The static header items come from one of two string arrays, chosen by whether favourites
        // are enabled in settings.
        drawerHeaderAdapter = new EMDrawerHeaderAdapter(this, getResources().getStringArray((EMSettingModel.getInstance(this).isEnableFavorite()) ? R.array.drawer_static_items : R.array.drawer_static_items_without_favorite));
        drawerHeaderList.setAdapter(drawerHeaderAdapter);

        drawerHeaderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Following is turned off so the next location update does not pull the camera
                // away from the filtered view.
                setFollowing(false);
                drawerHeaderAdapter.setSelectedIndex(position);
                drawerHeaderAdapter.notifyDataSetChanged();
                // A header choice clears every tag selection, so only one filter mode shows as
                // selected in the drawer.
                drawerAdapter.clearAllSelected();
                drawerAdapter.notifyDataSetChanged();
                // Position 0 removes filtering and position 1 filters to favourites. Any other
                // position leaves the filter as it was but still refreshes the map.
                switch (position) {
                    case 0:
                        // All
                        clusterManager.setFilterType(EMClusterManager.FilterType.FILTER_TYPE_NONE);
                        break;
                    case 1:
                        // Favorites
                        clusterManager.setFilterType(EMClusterManager.FilterType.FILTER_TYPE_FAVORITE);
                        break;
                }
                forceRefreshMap();
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // The inflated header becomes the first row of the tag list, which shifts every tag row's
        // position by one.
        drawerList.addHeaderView(headerView);

        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setFollowing(false);
                // An index of -1 clears the header's highlight, because a tag filter replaces the
                // All and Favorites modes.
                drawerHeaderAdapter.setSelectedIndex(-1);
                drawerHeaderAdapter.notifyDataSetChanged();
                // Subtracts one for the header row, so row 1 toggles tag index 0. Toggling allows
                // several tags to be selected together, and the filter uses the whole selected
                // list.
                drawerAdapter.toggleSelectedWithIndex(position - 1);
                clusterManager.setFilterType(EMClusterManager.FilterType.FILTER_TYPE_TAG);
                clusterManager.setTagFilterList(drawerAdapter.getSelectedTagEntityList());
                forceRefreshMap();
                drawerLayout.closeDrawer(Gravity.END);

                // Moves the camera to the current venue at its default zoom and bearing so the
                // filtered POIs are in view.
                setCameraToVenue(currentVenue);
                drawerAdapter.notifyDataSetChanged();
            }
        });

        this.floorSelectView = (EMFloorSelectView)findViewById(R.id.floor_select_view);
        floorSelectView.setListener(this);

        this.poiView = (EMPoiView)findViewById(R.id.poi_view);
        // The favourite listener is a static field in EMConstants shared with poiView; onDestroy
        // clears it.
        poiView.setFavoriteListener(EMConstants.favoriteListener);

        this.searchResultView = (EMSearchResultView)findViewById(R.id.search_result_view);
        searchResultView.setListener(this);

        EditText searchEdit = findViewById(R.id.search_edit);
        searchEdit.setOnFocusChangeListener(this);
        searchEdit.addTextChangedListener(this);

        // The beacon manager is created once here and receives the initial venue. onResume binds
        // it and onPause unbinds it.
        beaconManager = new EMBeaconManager(this);
        beaconManager.setBeaconListener(this);
        beaconManager.setVenueDataEntity(currentVenue);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates and beacon scanning stop while the activity is not in the foreground,
        // and onResume registers both again.
        this.locationClient.removeLocationUpdates(locationCallback);
        beaconManager.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getMapAsync is called on each resume until onMapReady has stored the map.
        if(this.googleMap == null) {
            initializeMap();
        }
        requestLocationUpdates();
        beaconManager.bind();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static booth collection and favourite listener along with the
        // activity.
        EMConstants.BOOTHS.clear();
        EMConstants.favoriteListener = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fine-location request is handled. When it is granted after onMapReady already
        // ran, the my-location layer is enabled here, because onMapReady only enables it when
        // permission is already held.
        switch (requestCode) {
            case EMPermissionUtils.PERMISSIONS_REQUEST_FINE_LOCATION: {
                if (0 < permissions.length &&
                        PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                    if(googleMap != null) {
                        if (EMPermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            googleMap.setMyLocationEnabled(true);
                        }
                    }
                } else {
                    if (0 < permissions.length) {
                        switch (grantResults[0]) {
                            case PackageManager.PERMISSION_DENIED:
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Guards against a second delivery, so listeners and the cluster manager are created only
        // once.
        if(this.googleMap == null) {
            this.googleMap = googleMap;
            this.clusterManager = new EMClusterManager(this, googleMap);

            // Marker and info-window clicks go to the library ClusterManager, which dispatches
            // them to onClusterClick and onClusterItemClick below.
            googleMap.setOnMarkerClickListener(clusterManager.getClusterManager());
            googleMap.setOnInfoWindowClickListener(clusterManager.getClusterManager());

            // Set listener
            clusterManager.getClusterManager().setOnClusterClickListener(this);
            clusterManager.getClusterManager().setOnClusterItemClickListener(this);

            // Starts in venue mode with one item per venue; updateMap moves to building mode once
            // the camera is in a venue's indoor range.
            clusterManager.switchToVenueClusterItems();

            googleMap.setOnCameraMoveStartedListener(this);
            googleMap.setOnCameraMoveListener(this);
            googleMap.setOnMapClickListener(this);
            googleMap.setOnIndoorStateChangeListener(this);
            googleMap.setOnCameraIdleListener(this);

            // Applies the map style JSON held by the settings model.
            googleMap.setMapStyle(new MapStyleOptions(this.settingModel.getMapSettingJsonString()));

            if (EMPermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                googleMap.setMyLocationEnabled(true);
            } else {
                EMPermissionUtils.requestLocationPermission(this);
            }

            googleMap.getUiSettings().setMapToolbarEnabled(false);
            // The built-in location button is hidden; the layout's own button calls
            // onClickCurrentLocation instead.
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);

            // Builds a temporary POI from string extras and adds it to the current floor of the
            // nearest building in the nearest venue, then selects it at that venue's default
            // bearing. The latitude and longitude extras must be numeric strings, or parseDouble
            // throws.
            if(getIntent().hasExtra("startup-with-poi")) {
                Bundle params = getIntent().getBundleExtra("startup-with-poi");
                EMLocationEntity location = new EMLocationEntity();
                location.setLatitude(Double.parseDouble(params.getString("latitude")));
                location.setLongitude(Double.parseDouble(params.getString("longitude")));

                final EMVenueTagEntity tag = new EMVenueTagEntity();
                tag.setName(params.getString("tag"));

                EMVenuePoiEntity tmpPoi = new EMVenuePoiEntity();
                tmpPoi.setName(params.getString("name"));
                tmpPoi.setBooth(params.getString("booth"));
                // Double-brace initialisation creates a one-element tag list holding the tag built
                // above.
                tmpPoi.setTags(new ArrayList<EMVenueTagEntity>() {{add(tag);}});
                tmpPoi.setLocation(location);
                tmpPoi.setContentUrl(params.getString("url"));
                tmpPoi.setSelected(true);

                final EMVenueDataEntity venue = EMVenueModel.getInstance(this).getNearestVenueFromLocation(location.getLocation());
                final EMVenueBuildingEntity building = venue.nearestBuildingWithLocation(location.getLocation());
                building.getCurrentFloor().addPoi(tmpPoi);

                selectPoi(tmpPoi, venue.getDefaultBearing());
            }

            // Missing keys default to "0.0", so a bundle without coordinates targets latitude and
            // longitude 0 at zoom 0. Following is turned off first so location updates do not
            // override this camera position.
            if(getIntent().hasExtra("startup-option")) {
                Bundle params = getIntent().getBundleExtra("startup-option");

                String latitudeStr = params.getString("latitude", "0.0");
                String longitudeStr = params.getString("longitude", "0.0");
                String bearingStr = params.getString("bearing", "0.0");
                String zoomStr = params.getString("zoom", "0.0");

                setFollowing(false);

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(Double.parseDouble(latitudeStr), Double.parseDouble(longitudeStr)))
                        .zoom(Float.parseFloat(zoomStr))
                        .bearing(Float.parseFloat(bearingStr))
                        .build();

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), CAMERA_ANIMATION_DURATION, null);
            }
        }
    }

    /**
     * The map arrives asynchronously in onMapReady; nothing here waits for it.
     */
    private void initializeMap() {
        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Returns the camera centre as a Location with an empty provider name, for nearest-venue
     * lookups and distances in metres.
     */
    private Location targetLocation() {
        Location location = new Location("");
        location.setLatitude(googleMap.getCameraPosition().target.latitude);
        location.setLongitude(googleMap.getCameraPosition().target.longitude);

        return location;
    }

    // 位置変更時ズーム変更時にタイルとクラスタを更新する
    private void updateMap() {
        // The route button is shown only in the outdoor branch below and hidden while the camera
        // is inside a venue.
        final ImageButton routeButton = (ImageButton)findViewById(R.id.route_button);

        final Location location = targetLocation();

		currentVenue = venueModel.getNearestVenueFromLocation(location);

		// Indoors, the clusters switch to the venue's buildings and floor tiles are added.
		// populateMapWithVenue skips this while tiles already exist, so repeated camera frames do
		// not stack overlays.
		if (currentVenue.isIndoorCameraPosition(googleMap.getCameraPosition())) {
            routeButton.setVisibility(View.GONE);
            clusterManager.switchToBuildingsClusterMode(currentVenue);

            populateMapWithVenue(currentVenue);

            EMVenueBuildingEntity building = currentVenue.nearestBuildingWithLocation(location);
            double distance = location.distanceTo(building.getLocation().getLocation());

            // The floor selector needs more than one floor and a camera centre within the
            // building's range distance. For example, with 3 floors and a range of 150 m, a
            // distance of 80 m shows it and 200 m hides it; a single-floor building always hides
            // it.
            if (1 < building.getFloors().size() && building.getRangeDistance() > distance) {
                showFloorSelectView();
            } else {
                hideFloorSelectView();
            }
        } else {
            routeButton.setVisibility(View.VISIBLE);

            // Outdoors, venue markers come back and tiles are removed, so the next indoor pass
            // adds them again with the current floor plans.
            clusterManager.switchToVenueClusterItems();
            clearTiles();
            hideFloorSelectView();
        }
    }

    /**
     * Order matters: the cluster manager is flagged first, then clearTiles resets mapPopulated so
     * that updateMap can add fresh overlays. Outdoors, the tiles are simply cleared and no new
     * ones are added.
     */
    private void forceRefreshMap() {
        clusterManager.forceRefreshNextUpdate();
        clearTiles();
        updateMap();
    }

    /**
     * Keeps the camera's current bearing.
     */
    private void selectPoi(final EMVenuePoiEntity poi) {
        selectPoi(poi, googleMap.getCameraPosition().bearing);
    }

    private void selectPoi(final EMVenuePoiEntity poi, float bearing) {

        // Every area is closed first, so that at most the selected POI's own area ends up open.
        EMVenueModel.getInstance(this).closeAllArea();

        EMVenueAreaEntity areaEntity = poi.getArea();
        if (null != areaEntity) {
            areaEntity.open();
        }

        poiView.setPoiEntity(poi);
        clusterManager.setSelectedPoiEntity(poi);
        // Refreshes tiles and clusters, then reclusters explicitly so the selected POI's marker
        // state shows before the camera moves.
        forceRefreshMap();
        clusterManager.getClusterManager().cluster();

        // A zoom of 30 is above the map's maximum, so the camera settles at the highest zoom the
        // map allows.
        setCameraToPoi(poi, bearing);

        // The POI view is put into preview only when it is not already there.
        if (poiView.getViewState() != EMPoiView.PoiViewState.POI_VIEW_STATE_PREVIEW) {
            poiView.preview();
        }
    }

    /**
     * A translationY of 0 means the header is showing: it slides up by the header's height and the
     * banner and floor selector fade out. Any other offset slides it back down and fades them in.
     */
    private void animateHeader() {
        final LinearLayout animateView = (LinearLayout)findViewById(R.id.animate_header);
        final LinearLayout header = (LinearLayout)findViewById(R.id.header);

        if (0 == animateView.getTranslationY()) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(animateView, "translationY", 0, -header.getHeight());
            animation.setDuration(300);
            animation.start();

            fadeOutAttentionMessageView();
            fadeOutFloorSelectView();

        } else {
            ObjectAnimator animation = ObjectAnimator.ofFloat(animateView, "translationY", -header.getHeight(), 0);
            animation.setDuration(300);
            animation.start();

            fadeInAttentionMessageView();
            fadeInFloorSelectView();
        }
    }

    /**
     * Moves the button column left by 60 dp over 300 ms, starting from offset 0;
     * resetButtonPositions runs the reverse.
     */
    private void slideButtons() {
        final RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.button_layout);
        int width = EMUtils.dpToPx(this, 60);

        ObjectAnimator animation = ObjectAnimator.ofFloat(buttonLayout, "translationX", 0, -width);
        animation.setDuration(300);
        animation.start();

    }

    private void resetButtonPositions() {
        final RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.button_layout);
        int width = EMUtils.dpToPx(this, 60);

        ObjectAnimator animation = ObjectAnimator.ofFloat(buttonLayout, "translationX", -width, 0);
        animation.setDuration(300);
        animation.start();
    }

    /**
     * Does nothing before the first populate, while the list is still null. Otherwise every
     * overlay is removed from the map and the flag is reset, so populateMapWithVenue can add
     * overlays again.
     */
    private void clearTiles() {
        if (null == tileOverlays)
            return;
        for (TileOverlay tile: tileOverlays) {
            tile.remove();
        }
        tileOverlays.clear();

        mapPopulated = false;
    }

    /**
     * Adds one 256 by 256 tile provider per building, using the plan URL of that building's
     * current floor. The early return on a non-empty list stops a second set of overlays being
     * added.
     */
    private void populateMapWithVenue(final EMVenueDataEntity initialVenue) {
        if (!mapPopulated && null != googleMap) {
            if (null == tileOverlays) {
                tileOverlays = new ArrayList<>();
            }
            if (0 < tileOverlays.size()) {
                return;
            }
            mapPopulated = true;
            for (final EMVenueBuildingEntity building: initialVenue.getBuildings()) {
                EMVenueFloorEntity floor = building.getCurrentFloor();
                EMTileProvider provider = new EMTileProvider(256, 256, floor.getPlanUrl());
                TileOverlay tileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
                tileOverlays.add(tileOverlay);
            }
        }
    }

    /**
     * Without fine-location permission no updates are requested. The null looper delivers
     * callbacks on the calling thread's looper.
     */
    private void requestLocationUpdates() {
        if(EMPermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            this.locationClient.requestLocationUpdates(this.locationRequest,
                                                       locationCallback,
                                                       null);
        }
    }

    /**
     * Uses myLocation, so it targets the beacon position in beacon mode. Inside the nearest
     * venue's indoor range, it centres on the venue with a zoom from getZoomLevelWithDistance; for
     * example, 700 m gives zoom 15. Otherwise it fits the user and every venue with 120 px
     * padding, and that animation only starts in the map-loaded callback.
     */
    private void setCameraToMyLocation() {
        Location location = myLocation();

        if(googleMap == null || location == null) {
            return;
        }

        // Following is turned on even when the camera later cannot move.
        setFollowing(true);

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(latLng);
        for(EMVenueDataEntity entity : this.venueModel.getEntity().getData()) {
            boundsBuilder.include(new LatLng(entity.getLocation().getLatitude(), entity.getLocation().getLongitude()));
        }

        final int padding = 120;
        final EMVenueDataEntity venue = this.venueModel.getNearestVenueFromLocation(location);

        if (venue.isIndoorRangeTheDistanceWithLocation(location)) {
            double currentDistance = location.distanceTo(venue.getLocation().getLocation());

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(venue.getLocation().getLatitude(), venue.getLocation().getLongitude()))
                    .zoom(getZoomLevelWithDistance(currentDistance))
                    .bearing(venue.getDefaultBearing())
                    .build();

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                    CAMERA_ANIMATION_DURATION,
                    null);
        } else {
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                    padding);

            // Setting this callback replaces any earlier one, so only the most recent bounds
            // animation is kept.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    googleMap.animateCamera(cameraUpdate, CAMERA_ANIMATION_DURATION, null);
                }
            });
        }
    }

    /**
     * Used for venue marker taps and tag filtering; turns following off and uses the venue's
     * default zoom and bearing.
     */
    private void setCameraToVenue(final EMVenueDataEntity venue) {
        if(googleMap == null) {
            return;
        }

        setFollowing(false);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(venue.getLocation().getLatitude(), venue.getLocation().getLongitude()))
                .zoom(venue.getDefaultZoomLevel())
                .bearing(venue.getDefaultBearing())
                .build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), CAMERA_ANIMATION_DURATION, null);
    }

    /**
     * Keeps the camera's current bearing.
     */
    private void setCameraToPoi(final EMVenuePoiEntity poi) {
        setCameraToPoi(poi, googleMap.getCameraPosition().bearing);
    }

    /**
     * Turns following off and animates to the POI at zoom 30, which the map clamps to its maximum.
     */
    private void setCameraToPoi(final EMVenuePoiEntity poi, float bearing) {
        if(googleMap == null) {
            return;
        }

        setFollowing(false);
        Location targetLocation = new Location("");
        targetLocation.setLatitude(poi.getLocation().getLatitude());
        targetLocation.setLongitude(poi.getLocation().getLongitude());

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(poi.getLocation().getLatitude(), poi.getLocation().getLongitude()))
                .zoom(30f)
                .bearing(bearing)
                .build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), CAMERA_ANIMATION_DURATION, null);
    }

    /**
     * Uses the bearing of whichever venue updateMap last chose.
     */
    private void setCameraToLocation(LatLng target) {
        if(googleMap == null) {
            return;
        }

        setFollowing(false);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(target)
                .zoom(30f)
                .bearing(currentVenue.getDefaultBearing())
                .build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), CAMERA_ANIMATION_DURATION, null);
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only user gestures stop following; animations started by this class keep it.
        switch (reason) {
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                setFollowing(false);
                break;
        }

        // The floor selector fades out on any camera move, and onCameraIdle fades it back in.
        fadeOutFloorSelectView();
    }

    /**
     * Runs updateMap on every camera frame, so the venue choice, tiles and floor-selector
     * visibility follow the camera as it moves.
     */
    @Override
    public void onCameraMove() {
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        updateMap();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap toggles the header, and hides the POI view if it is in preview.
        animateHeader();

        if (null != poiView) {
            if (poiView.getViewState() == EMPoiView.PoiViewState.POI_VIEW_STATE_PREVIEW) {
                poiView.hide();
            }
        }
    }

    /**
     * The bounds are built from every item in the cluster, and the areas of its POI items are
     * opened after all areas are closed. Returning true stops the library's default handling.
     */
    @Override
    public boolean onClusterClick(Cluster<EMClusterItem> cluster) {
        float bearing = googleMap.getCameraPosition().bearing;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        EMVenueModel.getInstance(this).closeAllArea();
        for (EMClusterItem o : cluster.getItems()) {

            builder.include(o.getPosition());

            if (o instanceof EMPoiClusterItem) {
                EMVenueAreaEntity areaEntity = ((EMPoiClusterItem)o).getPoiEntity().getArea();

                if (areaEntity instanceof EMVenueAreaEntity) {
                    ((EMVenueAreaEntity) areaEntity).open();
                }
            }
        }

        forceRefreshMap();
        clusterManager.getClusterManager().cluster();

        final LatLngBounds bounds = builder.build();
        final int padding = 60;
        // newLatLngBounds fits the items with 60 px padding but resets the bearing to 0. The
        // second move keeps the fitted target and zoom and puts back the bearing saved at the
        // start.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));

        CameraPosition cameraPosition = new CameraPosition.Builder()
            .target(googleMap.getCameraPosition().target)
            .zoom(googleMap.getCameraPosition().zoom)
            .bearing(bearing)
            .build();

        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        return true;
    }

    /**
     * A venue item moves the camera to that venue; a POI item selects it. Returning true stops the
     * default marker handling.
     */
    @Override
    public boolean onClusterItemClick(EMClusterItem item) {
        if (item instanceof EMVenueClusterItem) {
            setCameraToVenue(((EMVenueClusterItem) item).getVenueEntity());
        } else if (item instanceof EMPoiClusterItem) {
            selectPoi(((EMPoiClusterItem) item).getPoiEntity());
        }
        return true;
    }

    /**
     * The buttons slide aside while the map has a focused indoor building and slide back when none
     * is focused.
     */
    @Override
    public void onIndoorBuildingFocused() {
        if (googleMap.getFocusedBuilding() == null) {
            resetButtonPositions();
        } else {
            slideButtons();
        }
    }

    @Override
    public void onIndoorLevelActivated(IndoorBuilding indoorBuilding) {}

    /**
     * Keeps the current-location button icon in step with the follow flag.
     */
    public void setFollowing(boolean following) {
        this.followLocation = following;

        ImageButton locationBtn = (ImageButton)findViewById(R.id.current_location_button);
        if(this.followLocation) {
            locationBtn.setImageResource(R.drawable.ic_place_on);
        } else {
            locationBtn.setImageResource(R.drawable.ic_place);
        }
    }

    /**
     * Closes the search results first if they are visible; otherwise it ends the activity.
     */
    public void onClickClose(View v) {
        if (searchResultView.isVisible()) {
            hideSearchResultView();
        } else {
            setFollowing(false);
            finish();
        }
    }

    public void onClickMenu(View v) {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Does nothing while already following. Because the flag is false past this check, the toggle
     * below always turns following on before the camera moves to the user.
     */
    public void onClickCurrentLocation(View v) {
        if(this.followLocation) {
            return;
        }

        if (EMPermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            googleMap.setMyLocationEnabled(true);
        } else {
            EMPermissionUtils.requestLocationPermission(this);
        }

        setFollowing(!this.followLocation);
        this.setCameraToMyLocation();
    }

    /**
     * Pans to the current venue in 500 ms and opens the route dialog only when the pan finishes; a
     * cancelled pan shows no dialog.
     */
    public void onClickRoute(View v) {
        this.followLocation = false;
        LatLng latLng = new LatLng(currentVenue.getLocation().getLatitude(), currentVenue.getLocation().getLongitude());
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 500, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                showRouteDialog();
            }

            @Override
            public void onCancel() {}
        });
    }

    /**
     * Choices 0, 1 and 2 map to driving, transit and walking. The origin is added only when a
     * fused location exists; for example, choosing walking with no fix gives a URL with only the
     * destination and travelmode=walking.
     */
    private void showRouteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_route_title))
                .setItems(R.array.route_options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String travelMode = "";
                        switch(which) {
                            case 0:
                                travelMode = "driving";
                                break;
                            case 1:
                                travelMode = "transit";
                                break;
                            case 2:
                                travelMode = "walking";
                                break;
                        }

                        String url;
                        if (currentLocation == null) {
                            url = String.format("https://www.google.com/maps/dir/?api=1&destination=%1$f,%2$f&travelmode=%3$s",
                                    currentVenue.getLocation().getLatitude(),
                                    currentVenue.getLocation().getLongitude(),
                                    travelMode);
                        } else {
                            url = String.format("https://www.google.com/maps/dir/?api=1&origin=%1$f,%2$f&destination=%3$f,%4$f&travelmode=%5$s",
                                    currentLocation.getLatitude(),
                                    currentLocation.getLongitude(),
                                    currentVenue.getLocation().getLatitude(),
                                    currentVenue.getLocation().getLongitude(),
                                    travelMode);
                        }

                        // The directions URL is opened with ACTION_VIEW by whichever app handles
                        // it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel_button), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Passes the field's full current text to the result view on every edit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchResultView.setSearchWord(String.valueOf(s));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The result list is open exactly while the search field has focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showSearchResultView();
        } else {
            hideSearchResultView();
        }
    }

    /**
     * While results show, the banner is hidden, the close button shows a back icon and the menu
     * button is gone; hideSearchResultView undoes each of these.
     */
    private void showSearchResultView() {
        hideAttentionMessageTextView();
        searchResultView.show();

        ImageButton closeButton = (ImageButton)findViewById(R.id.close_button);
        ImageButton menuButton = (ImageButton)findViewById(R.id.menu_button);

        closeButton.setImageResource(R.drawable.btn_back);
        menuButton.setVisibility(View.GONE);
    }

    private void hideSearchResultView() {
        showAttentionMessageTextView();
        searchResultView.hide();

        ImageButton closeButton = (ImageButton)findViewById(R.id.close_button);
        ImageButton menuButton = (ImageButton)findViewById(R.id.menu_button);

        closeButton.setImageResource(R.drawable.btn_close);
        menuButton.setVisibility(View.VISIBLE);

        // キーボードをとじる処理
        View focusedView = getCurrentFocus();
        if (null != focusedView) {
            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        findViewById(R.id.search_edit).clearFocus();
    }

    /**
     * Passes the current venue and camera centre so the selector can show the floors of the right
     * building.
     */
    private void showFloorSelectView() {
        Location targetLocation = this.targetLocation();
        floorSelectView.setVenueWithLocation(currentVenue, targetLocation);
        floorSelectView.setVisibility(View.VISIBLE);
    }

    private void hideFloorSelectView() {
        floorSelectView.setVisibility(View.GONE);
    }

    @Override
    public void onFloorSelected(EMVenueFloorEntity floor) {

        // The POI preview is hidden because its POI may not be on the new floor.
        if (EMPoiView.PoiViewState.POI_VIEW_STATE_PREVIEW == poiView.getViewState()) {
            poiView.hide();
        }

        // The tiles are rebuilt from each building's getCurrentFloor() plan URL.
        forceRefreshMap();
    }

    @Override
    public void onPoiSelected(EMVenuePoiEntity poiEntity) {
        // Marks every POI matching this one as selected before the search results close.
        EMVenueModel.getInstance(this).setSelectedAllSamePoisWithPoi(poiEntity, true);
        hideSearchResultView();
        // selectPoi already animates to the POI. The second call issues the same target again with
        // the then-current bearing, and the floor selector refreshes afterwards.
        selectPoi(poiEntity);
        setCameraToPoi(poiEntity);
        floorSelectView.refresh();
    }

    /**
     * Back first collapses a fully open POI view to preview, then closes the search results, and
     * only then leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if(poiView.getViewState() == EMPoiView.PoiViewState.POI_VIEW_STATE_VISIBLE) {
            poiView.preview();
        } else if(searchResultView.isVisible()) {
            hideSearchResultView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Switches to beacon mode at once, but reads position and range from the manager's last
     * detected entity rather than the Beacon argument. If no entity is known it returns there, and
     * the location callback later restores GPS after 5 seconds.
     */
    @Override
    public void didDetectBeacon(Beacon beacon) {
        Log.d("Debug", "did detect beacon");
        setPositionByGps(false);

        EMVenueBeaconEntity beaconEntity = beaconManager.getLastDetectedBeaconEntity();

        if (beaconEntity == null) {
            return;
        }

        // The old overlays are removed before a new circle is drawn; the circle's radius is the
        // beacon's range in metres.
        removeBeaconMarker();
        removeBeaconCircle();

        addBeaconCircle(new LatLng(beaconEntity.getLocation().getLatitude(),
                                   beaconEntity.getLocation().getLongitude()),
                        beaconEntity.getRange());

        // Posted to the UI thread like the other map changes in the beacon code.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(followLocation) {
                    setCameraToMyLocation();
                }
            }
        });
    }

    /**
     * Adds a centre-anchored blue icon at the given point and keeps it so removeBeaconMarker can
     * take it away.
     */
    private void addBeaconMarker(final LatLng latLng) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).anchor(.5f,.5f);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_own_blue));

                beaconMarker = googleMap.addMarker(markerOptions);
            }
        });
    }

    /**
     * zIndex 10 draws the circle above map shapes with a lower z-index. The map null check runs on
     * the UI thread, just before the circle is added.
     */
    private void addBeaconCircle(final LatLng latLng, final double radius) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CircleOptions circleOptions = new CircleOptions()
                        .center(latLng)
                        .radius(radius)
                        .fillColor(Color.parseColor("#330000FF"))
                        .strokeColor(Color.TRANSPARENT)
                        .zIndex(10);

                if (googleMap == null) {
                    return;
                }
                beaconCircle = googleMap.addCircle(circleOptions);
            }
        });
    }

    /**
     * The field keeps the removed marker, so it is not cleared here.
     */
    private void removeBeaconMarker() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(beaconMarker != null) {
                    beaconMarker.remove();
                }
            }
        });
    }

    private void removeBeaconCircle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(beaconCircle != null) {
                    beaconCircle.remove();
                }
            }
        });
    }

    /**
     * The flag changes at once on the calling thread. The map layer follows gpsMode only with
     * fine-location permission. The posted block reads the flag again when it runs, so if a later
     * call has changed it, the overlays are removed only when the flag is true at that moment.
     */
    private void setPositionByGps(final Boolean gpsMode) {
        this.positionByGps = gpsMode;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (googleMap != null && EMPermissionUtils.checkPermission(EMMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    googleMap.setMyLocationEnabled(gpsMode);
                }

                if (positionByGps) {
                    removeBeaconMarker();
                    removeBeaconCircle();
                }
            }
        });
    }

    /**
     * In GPS mode it returns the fused fix. In beacon mode it returns the last beacon entity's
     * location, falling back to the fused fix when there is none, so the result can be null before
     * the first update.
     */
    private Location myLocation() {
        if(this.positionByGps) {
            return this.currentLocation;
        } else {
            EMVenueBeaconEntity beaconEntity = this.beaconManager.getLastDetectedBeaconEntity();
            if(beaconEntity == null) {
                return this.currentLocation;
            }

            return beaconEntity.getLocation().getLocation();
        }
    }

    private void hideAttentionMessageTextView() {
        final TextView attentionMessageView = (TextView) findViewById(R.id.attentionMessageTextView);
        attentionMessageView.setVisibility(View.GONE);
    }

    /**
     * Shows the banner only if the venue updateMap last chose has a message.
     */
    private void showAttentionMessageTextView() {
        final TextView attentionMessageView = (TextView) findViewById(R.id.attentionMessageTextView);
        if (currentVenue.hasAttentionMessage()) {
            attentionMessageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the floor selector back in only while the header is showing (translationY 0), so it
     * stays hidden along with a slid-away header.
     */
    @Override
    public void onCameraIdle() {
        final LinearLayout animateView = (LinearLayout)findViewById(R.id.animate_header);
        if (0 == animateView.getTranslationY()) {
            fadeInFloorSelectView();
        }
    }

    private void fadeInFloorSelectView() {
        fadeInView(floorSelectView);
    }

    private void fadeOutFloorSelectView() {
        fadeOutView(floorSelectView);
    }

    private void fadeInAttentionMessageView() {
        TextView view = (TextView) findViewById(R.id.attentionMessageTextView);

        fadeInView(view);
    }

    private void fadeOutAttentionMessageView() {
        TextView view = (TextView) findViewById(R.id.attentionMessageTextView);

        fadeOutView(view);
    }

    /**
     * Animates alpha from the view's current value, so an interrupted fade carries on from where
     * it stopped. Visibility is not changed, so a view set to GONE stays gone.
     */
    private void fadeInView(final View view) {
        if (null == view) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(view.getAlpha(), 1f);
        anim.setDuration(settingModel.animationDuration());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (Float)valueAnimator.getAnimatedValue();
                view.setAlpha(alpha);
            }
        });
        anim.start();
    }

    /**
     * Fades to alpha 0 from the current value; the view keeps its visibility setting, so it
     * becomes transparent rather than GONE.
     */
    private void fadeOutView(final View view) {
        if (null == view) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(view.getAlpha(), 0f);
        anim.setDuration(settingModel.animationDuration());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (Float)valueAnimator.getAnimatedValue();
                view.setAlpha(alpha);
            }
        });
        anim.start();
    }

    /**
     * Maps a distance in metres to a zoom level using descending thresholds, one level per band.
     * For example, 25 km gives 10, 750 m gives 15, 120 m gives 17, and anything under 50 m gives
     * 19.
     */
    public float getZoomLevelWithDistance(double distance) {
        if (20000.0 <= distance) {
            return 10.0f;
        }
        if (10000.0 <= distance) {
            return 11.0f;
        }
        if (5000.0 <= distance) {
            return 12.0f;
        }
        if (2000.0 <= distance) {
            return 13.0f;
        }
        if (1000.0 <= distance) {
            return 14.0f;
        }
        if (500.0 <= distance) {
            return 15.0f;
        }
        if (200.0 <= distance) {
            return 16.0f;
        }
        if (100.0 <= distance) {
            return 17.0f;
        }
        if (50.0 <= distance) {
            return 18.0f;
        }
        return 19.0f;
    }
}
