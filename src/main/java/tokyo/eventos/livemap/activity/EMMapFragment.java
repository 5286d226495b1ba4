/*
 * Shows a venue map in a fragment. It restores its map model from the arguments, builds the
 * drawer, search, floor selector and POI views, and wires the cluster and camera listeners once
 * the map is ready. Each camera move runs updateMap. That method picks the venue nearest the
 * camera target and switches between venue-level clustering and an indoor mode with floor-plan
 * tile overlays and a floor selector. The own position comes from fused location updates or from
 * the last detected beacon, and positionByGps decides which one myLocation returns. Location
 * updates and beacon binding start in onResume and stop in onPause.
 */
package tokyo.eventos.livemap.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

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
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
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
import tokyo.eventos.livemap.model.EMMapModel;
import tokyo.eventos.livemap.model.EMSettingModel;
import tokyo.eventos.livemap.model.EMVenueModel;
import tokyo.eventos.livemap.util.EMPermissionUtils;
import tokyo.eventos.livemap.util.EMUtils;
import tokyo.eventos.livemap.view.EMFloorSelectView;
import tokyo.eventos.livemap.view.EMPoiView;
import tokyo.eventos.livemap.view.EMSearchResultView;

/**
 * Serves as the listener for the map, the clusters, the search box, the floor selector, the search
 * results and the beacon manager. Each of these interactions is routed into the private helpers
 * below.
 */
public class EMMapFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnMapClickListener,
        ClusterManager.OnClusterClickListener<EMClusterItem>,
        ClusterManager.OnClusterItemClickListener<EMClusterItem>,
        View.OnFocusChangeListener,
        TextWatcher,
        EMFloorSelectView.FloorSelectListener,
        EMSearchResultView.SearchResultListener,
        GoogleMap.OnIndoorStateChangeListener,
        EMBeaconManager.BeaconListener
{
    // Data
    private EMVenueModel     venueModel;
    /**
     * Supplies the map style JSON that onMapReady applies to the map.
     */
    private EMSettingModel   settingModel;
    /**
     * Lists the venue tags in the right drawer. The tags the user selects there become the cluster
     * manager's tag filter.
     */
    private EMDrawerAdapter  drawerAdapter;

    /**
     * Has the static header view added to it, so its item positions are offset by one from the
     * adapter's indexes.
     */
    private ListView drawerList;
    /**
     * Holds one floor-plan overlay per building while indoor mode is drawn. It stays null until
     * the first populateMapWithVenue and is emptied by clearTiles.
     */
    private ArrayList<TileOverlay> tileOverlays;

    /**
     * Opened from its end edge by the menu button.
     */
    private DrawerLayout drawerLayout;

    /**
     * Lets the host react when the user closes the map from the close button.
     */
    public interface EMMapFragmentListener {
        void requestFinish();
    }
    /**
     * May stay null; onClickClose checks it before calling requestFinish.
     */
    private EMMapFragmentListener listener;

    /**
     * Static functions
     */
    public static final String ARGS_MAP_MODEL_JSON     = "ARGS_MAP_MODEL_JSON";
    /**
     * Duration in milliseconds for the camera animations started by the camera helpers.
     */
    private static final int CAMERA_ANIMATION_DURATION = 1000;

    /**
     * Stores the model as a JSON string in the fragment arguments, which Android keeps across
     * fragment recreation. onCreate parses it back into mapModel.
     */
    public static EMMapFragment newInstance(@NonNull EMMapModel mapModel) {
        EMMapFragment fragment = new EMMapFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGS_MAP_MODEL_JSON, mapModel.toJsonString());
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setEMMapFragmentListener(EMMapFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Expects the fragment to be built through newInstance, so that the arguments bundle and
        // its JSON entry exist.
        Bundle arguments = getArguments();
        String json_model_string = arguments.getString(ARGS_MAP_MODEL_JSON);
        mapModel = EMMapModel.fromJsonString(json_model_string);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent and kept in the view field, which every later findViewById in
        // this class goes through.
        view = inflater.inflate(R.layout.fragment_map, null);

        // Location client
        locationClient  = LocationServices.getFusedLocationProviderClient(getActivity());
        // Asks for fixes at balanced power accuracy, at the interval set in EMConstants.
        locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(EMConstants.LOCATION_UPDATE_INTERVAL);
        locationCallback = new LocationCallback() {
            public void onLocationResult(LocationResult locationResult) {
                List<Location> locationList = locationResult.getLocations();
                // Takes the first fix of the batch as currentLocation. This value is the route
                // origin and the GPS-mode position.
                currentLocation = locationList.get(0);

                // 5秒経っていたらIBeacon消す
                long time_diff = System.currentTimeMillis() - beaconManager.getTimestamp();
                // Falls back from beacon mode to GPS once no beacon has been seen for 5000 ms. For
                // example, a beacon timestamp of 10000 and a fix at 16000 give a gap of 6000, so
                // the mode switches and any beacon marker is cleared.
                if (!positionByGps && time_diff >= 5000) {
                    setPositionByGps(true);
                    if (beaconMarker != null) {
                        removeBeaconMarker();
                        beaconManager.resetLastDetectedBeacon();
                    }
                }

                // Moves the camera only when following is on and GPS is the position source. In
                // beacon mode, didDetectBeacon drives the camera instead.
                if(0 < locationList.size() && followLocation && positionByGps) {
                    setCameraToMyLocation();
                }
            }
        };

        // Models
        venueModel    = EMVenueModel.getInstance(getActivity());
        settingModel  = EMSettingModel.getInstance(getActivity());
        // Picks the initial venue from currentLocation. updateMap later replaces it with the venue
        // nearest the camera target.
        currentVenue  = venueModel.getNearestVenueFromLocation(currentLocation);

        TextView attentionMessageTextView = (TextView)view.findViewById(R.id.attentionMessageTextView);

        // The banner stays hidden unless the venue has an attention message. In that case its
        // text, style, color, size and background are all taken from the venue's attention
        // settings.
        attentionMessageTextView.setVisibility(View.GONE);
        if(currentVenue.hasAttentionMessage())
        {
            attentionMessageTextView.setText(currentVenue.getAttention().getMessage());
            attentionMessageTextView.setTypeface(attentionMessageTextView.getTypeface(), currentVenue.getAttention().getStyle());
            attentionMessageTextView.setTextColor(currentVenue.getAttention().getColor());
            attentionMessageTextView.setTextSize(currentVenue.getAttention().getSize());
            attentionMessageTextView.setBackgroundColor(currentVenue.getAttention().getBackground().getColor());
            attentionMessageTextView.setVisibility(View.VISIBLE);
        }

        // Drawer view
        drawerLayout    = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        drawerList      = (ListView) view.findViewById(R.id.right_drawer);
        // The drawer's tag list is built once, for the venue chosen at creation.
        drawerAdapter   = new EMDrawerAdapter(getActivity(), currentVenue);
        drawerList.setAdapter(drawerAdapter);

        View drawer_header_view  = LayoutInflater.from(getActivity()).inflate(R.layout.header_drawer, null);
        ImageView header         = (ImageView) drawer_header_view.findViewById(R.id.header_image);

        // Loads the venue icon, fit-centered, into the drawer header image.
        Glide.with(this)
                .load(currentVenue.getIconUrl())
                .apply(new RequestOptions().fitCenter())
                .into(header);

        // 固定リスト
        drawerHeaderList       = (ListView) drawer_header_view.findViewById(R.id.static_list);
        // Picks the item set from the favorite setting, so the favorites row at index 1 exists
        // only when favorites are enabled.
        drawerHeaderAdapter    = new EMDrawerHeaderAdapter(
                getActivity(),
                (EMSettingModel.getInstance(getActivity()).isEnableFavorite()? getResources().getStringArray(R.array.drawer_static_items) :getResources().getStringArray(R.array.drawer_static_items_without_favorite))
        );
        drawerHeaderList.setAdapter(drawerHeaderAdapter);

        drawerHeaderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // A header row click stops following, marks that row selected and clears every tag
                // selection before applying its filter.
                setFollowing(false);
                drawerHeaderAdapter.setSelectedIndex(i);
                drawerHeaderAdapter.notifyDataSetChanged();
                drawerAdapter.clearAllSelected();
                drawerAdapter.notifyDataSetChanged();

                // Index 0 removes filtering and index 1 filters to favorites. Any other index
                // leaves the current filter type unchanged.
                switch(i) {
                    case 0:
                        clusterManager.setFilterType(EMClusterManager.FilterType.FILTER_TYPE_NONE);
                        break;
                    case 1:
                        clusterManager.setFilterType(EMClusterManager.FilterType.FILTER_TYPE_FAVORITE);
                        break;
                }

                // Rebuilds tiles and clusters so that the new filter shows at once.
                forceRefreshMap();
            }
        });

        // ヘッダの追加 → drawerListViewの一番上に固定リストをいれてしまう
        drawerList.addHeaderView(drawer_header_view);
        // Handles taps on tag rows below the static header.
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                setFollowing(false);
                // Deselects every static header row, since a tag choice replaces the none or
                // favorite filter.
                drawerHeaderAdapter.setSelectedIndex(-1);
                drawerHeaderAdapter.notifyDataSetChanged();
                // Subtracts one because the header view takes list position 0. Tapping the first
                // tag row gives i = 1, which toggles adapter index 0.
                drawerAdapter.toggleSelectedWithIndex(i - 1);
                // Any tag tap switches to tag filtering over whatever tags remain selected, even
                // when that set is now empty.
                clusterManager.setFilterType(EMClusterManager.FilterType.FILTER_TYPE_TAG);
                clusterManager.setTagFilterList(drawerAdapter.getSelectedTagEntityList());



                forceRefreshMap();
                // Recenters on the current venue so the filtered POIs come into view.
                setCameraToVenue(currentVenue);
                drawerAdapter.notifyDataSetChanged();
            }
        });

        // Floor Select View
        floorSelectView = (EMFloorSelectView)view.findViewById(R.id.floor_select_view);
        // Floor changes come back through onFloorSelected.
        floorSelectView.setListener(this);

        // POI View
        poiView = (EMPoiView)view.findViewById(R.id.poi_view);
        // The favorite listener is shared from EMConstants rather than handled here.
        poiView.setFavoriteListener(EMConstants.favoriteListener);

        // Buttons
        ImageButton closeButton = (ImageButton)view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onClickClose(view);
            }
        });

        ImageButton menuButton = (ImageButton)view.findViewById(R.id.menu_button);
        menuButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onClickMenu(view);
            }
        });

        ImageButton currentLocationButton = (ImageButton)view.findViewById(R.id.current_location_button);
        currentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onClickCurrentLocation(view);
            }
        });

        // Shown only outside indoor mode; updateMap toggles its visibility.
        ImageButton routeButton = view.findViewById(R.id.route_button);
        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRoute(view);
            }
        });

        // search result view
        searchResultView = (EMSearchResultView) view.findViewById(R.id.search_result_view);
        // Taps on search results come back through onPoiSelected.
        searchResultView.setListener(this);

        // search box
        EditText searchBoxEdit = (EditText)view.findViewById(R.id.search_edit);
        // Focus on the search box shows or hides the results view, and each text change updates
        // the search word.
        searchBoxEdit.setOnFocusChangeListener(this);
        searchBoxEdit.addTextChangedListener(this);

        // Beacon manager
        beaconManager = new EMBeaconManager(getActivity());
        beaconManager.setBeaconListener(this);
        beaconManager.setVenueDataEntity(currentVenue);

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Stops location updates and beacon scanning while the fragment is paused. onResume starts
        // both again.
        locationClient.removeLocationUpdates(locationCallback);
        beaconManager.unbind();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Starts the async map load only once. onMapReady also ignores repeat calls.
        if (null == googleMap) {
            initializeMap();
        }

        // Requests updates, or asks for the location permission when it is missing.
        requestLocationUpdates();
        beaconManager.bind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case EMPermissionUtils.PERMISSIONS_REQUEST_FINE_LOCATION:
                // On a grant, turns on the my-location layer if the map already exists. On a
                // denial, asks for the permission again.
                if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (null == googleMap) { break; }
                    if (EMPermissionUtils.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        googleMap.setMyLocationEnabled(true);
                    }

                } else if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    EMPermissionUtils.requestLocationPermission(getActivity());
                }
                break;
        }
    }

    /**
     * Map handling
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Ignores a second callback so that listeners and the cluster manager are not set up
        // twice.
        if (this.googleMap != null) {
            return;
        }

        this.googleMap = googleMap;

        // The cluster manager receives the map's marker, info window and camera idle events, so
        // clusters recompute whenever the camera comes to rest.
        clusterManager = new EMClusterManager(getActivity(), this.googleMap);

        this.googleMap.setOnMarkerClickListener(clusterManager.getClusterManager());
        this.googleMap.setOnInfoWindowClickListener(clusterManager.getClusterManager());
        this.googleMap.setOnCameraIdleListener(clusterManager.getClusterManager());
        clusterManager.getClusterManager().setOnClusterClickListener(this);
        clusterManager.getClusterManager().setOnClusterItemClickListener(this);
        // Starts in venue-level clustering. updateMap switches to building mode once the camera is
        // indoors.
        clusterManager.switchToVenueClusterItems();

        this.googleMap.setOnCameraMoveStartedListener(this);
        this.googleMap.setOnCameraMoveListener(this);
        this.googleMap.setOnMapClickListener(this);

        this.googleMap.setOnIndoorStateChangeListener(this);


        // Applies the map style from the settings JSON.
        this.googleMap.setMapStyle(new MapStyleOptions(settingModel.getMapSettingJsonString()));

        // Shows the my-location layer if fine location is already granted, and otherwise requests
        // the permission.
        if(EMPermissionUtils.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))
        {
            this.googleMap.setMyLocationEnabled(true);
        }
        else
        {
            EMPermissionUtils.requestLocationPermission(getActivity());
        }

        // 独自のボタンを利用するためツールバーを非表示にする
        UiSettings ui = this.googleMap.getUiSettings();
        ui.setMapToolbarEnabled(false);

        // 現在地ボタン非表示
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // 渡された情報から POIの状態にする
        if(mapModel.startUpPoi != null){

            EMLocationEntity location = new EMLocationEntity();
            location.setLatitude(Double.parseDouble(mapModel.startUpPoi.latitude));
            location.setLongitude(Double.parseDouble(mapModel.startUpPoi.longitude));



            // Builds a stand-alone POI carrying a single tag named from the model, already marked
            // selected.
            final EMVenueTagEntity tagEntity = new EMVenueTagEntity();
            tagEntity.setName(mapModel.startUpPoi.tag);


            EMVenuePoiEntity poi = new EMVenuePoiEntity();
            poi.setName(mapModel.startUpPoi.name);
            poi.setBooth(mapModel.startUpPoi.booth);

            poi.setTags(new ArrayList<EMVenueTagEntity>() {
                {add(tagEntity);}
            });

            poi.setLocation(location);
            poi.setContentUrl(mapModel.startUpPoi.url);
            poi.setSelected(true);

            // Adds the POI to the current floor of the building nearest to it, in the venue
            // nearest to it, so that it is drawn with that floor's POIs.
            EMVenueDataEntity currentVenueEntity = EMVenueModel.getInstance(getActivity()).getNearestVenueFromLocation(location.getLocation());

            currentVenueEntity.nearestBuildingWithLocation(location.getLocation())
                                .getCurrentFloor().addPoi(poi);


            // Uses the model's bearing when given and the venue default otherwise. A null zoom
            // becomes 30 in setCameraToPoi.
            selectPoi(poi, (mapModel.startUpPoi.bearing != null)? mapModel.startUpPoi.bearing.floatValue():currentVenueEntity.getDefaultBearing(), mapModel.startUpPoi.zoom);

        }

    }


    /**
     * Private map functions
     */
    private void initializeMap()
    {
        // The map fragment calls onMapReady when the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Converts the camera target into a Location so that distance and nearest-venue lookups can
     * use it.
     */
    private Location targetLocation()
    {
        Location targetLocation = new Location("");
        targetLocation.setLatitude(googleMap.getCameraPosition().target.latitude);
        targetLocation.setLongitude(googleMap.getCameraPosition().target.longitude);
        return targetLocation;
    }

    /**
     * Runs on every camera move. Indoors it hides the route button, clusters by building, draws
     * the floor tiles and decides on the floor selector. Outdoors it shows the route button,
     * clusters by venue, removes the tiles and hides the selector.
     */
    private void updateMap()
    {
        ImageButton routeButton = view.findViewById(R.id.route_button);

        Location targetLocation = targetLocation();
        currentVenue            = venueModel.getNearestVenueFromLocation(targetLocation);

        if(currentVenue.isIndoorCameraPosition(googleMap.getCameraPosition()))
        {
            routeButton.setVisibility(View.GONE);
            clusterManager.switchToBuildingsClusterMode(currentVenue);
            populateMapWithVenue(currentVenue);

            EMVenueBuildingEntity nearestBuilding = currentVenue.nearestBuildingWithLocation(targetLocation);
            double distance = targetLocation.distanceTo(nearestBuilding.getLocation().getLocation());
            // Shows the floor selector only for a building with more than one floor whose range
            // covers the camera target. For example, a three-floor building with a range of 150 m
            // shows it at 80 m and hides it at 200 m.
            if(1 < nearestBuilding.getFloors().size() && nearestBuilding.getRangeDistance() > distance)
            {
                showFloorSelectView();
            }
            else
            {
                hideFloorSelectView();
            }
        }
        else
        {
            routeButton.setVisibility(View.VISIBLE);
            clusterManager.switchToVenueClusterItems();
            clearTiles();
            hideFloorSelectView();
        }
    }

    /**
     * Clears the tiles, which resets mapPopulated, so that updateMap redraws the overlays from
     * each building's current floor and the clusters rebuild.
     */
    private void forceRefreshMap()
    {
        clusterManager.forceRefreshNextUpdate();
        clearTiles();
        updateMap();
    }

    private void selectPoi(EMVenuePoiEntity poiEntity)
    {
        // Keeps the current camera bearing when no bearing is given.
        selectPoi(poiEntity, googleMap.getCameraPosition().bearing);
    }

    private void selectPoi(EMVenuePoiEntity poiEntity, Float bearing) {
        selectPoi(poiEntity, bearing, null);
    }

    private void selectPoi(EMVenuePoiEntity poiEntity, Float bearing, Float zoom_level)
    {
        // Closes every area and then opens only the area of this POI, so that just that area is
        // expanded.
        EMVenueModel.getInstance(getActivity()).closeAllArea();
        EMVenueAreaEntity area = poiEntity.getArea();
        if(area != null){
            area.open();
        }

        poiView.setPoiEntity(poiEntity);
        clusterManager.setSelectedPoiEntity(poiEntity);
        // Refreshes and reclusters before moving the camera, so the selected POI is already drawn
        // in its area.
        forceRefreshMap();
        clusterManager.getClusterManager().cluster();
        setCameraToPoi(poiEntity, bearing, zoom_level);

        // Leaves the POI view in preview state, whatever state it was in before.
        if(poiView.getViewState() != EMPoiView.PoiViewState.POI_VIEW_STATE_PREVIEW)
        {
            poiView.preview();
        }
    }

    /**
     * Each call toggles the header. From a translation of 0 it slides up by the header's height,
     * and from any other value it slides back down. For example, a 120 px header animates from 0
     * to -120 over 300 ms.
     */
    private void animateHeader()
    {
        LinearLayout buttonLayout   = (LinearLayout)view.findViewById(R.id.animate_header);
        LinearLayout header         = view.findViewById(R.id.header);

        if(0.0f == buttonLayout.getTranslationY())
        {
            ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(buttonLayout, "translationY", 0.0f, -header.getHeight());
            buttonAnimator.setDuration(300);
            buttonAnimator.start();
        }
        else
        {
            ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(buttonLayout, "translationY", -header.getHeight(), 0.0f);
            buttonAnimator.setDuration(300);
            buttonAnimator.start();
        }

    }

    private void slideButtons()
    {
        // Slides the button column 60 dp to the left over 300 ms. This runs when an indoor
        // building gains focus, and resetButtonPositions animates it back.
        int deltaPx = EMUtils.dpToPx(getActivity(), 60);

        RelativeLayout buttonLayout = (RelativeLayout)view.findViewById(R.id.button_layout);
        ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(buttonLayout, "translationX", 0.0f, -deltaPx);
        buttonAnimator.setDuration(300);
        buttonAnimator.start();
    }

    private void resetButtonPositions()
    {
        int deltaPx = EMUtils.dpToPx(getActivity(), 60);

        RelativeLayout buttonLayout = (RelativeLayout)view.findViewById(R.id.button_layout);
        // Always animates from -60 dp to 0, whatever the current offset is.
        ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(buttonLayout, "translationX", -deltaPx, 0.0f);
        buttonAnimator.setDuration(300);
        buttonAnimator.start();
    }

    private void clearTiles()
    {
        // Nothing to remove before the first populate has created the list.
        if(null == tileOverlays)
        {
            return;
        }

        for(TileOverlay tileOverlay : tileOverlays)
        {
            tileOverlay.remove();
        }
        tileOverlays.clear();

        // Lets populateMapWithVenue draw again on the next update.
        mapPopulated = false;
    }

    private void populateMapWithVenue(EMVenueDataEntity venue)
    {
        // Draws only when no overlays are marked as drawn and the map exists. Repeated camera
        // moves therefore do not stack overlays.
        if(false == mapPopulated && null != googleMap)
        {
            if(null == tileOverlays)
            {
                tileOverlays = new ArrayList<TileOverlay>();
            }

            // A non-empty list means the overlays are already on the map.
            if(0 < tileOverlays.size())
            {
                return;
            }

            mapPopulated = true;
            for (EMVenueBuildingEntity building : venue.getBuildings())
            {
                EMVenueFloorEntity floor           = building.getCurrentFloor();
                // Each building gets one 256 by 256 tile provider for its current floor's plan
                // URL, so changing a floor needs clearTiles followed by this method.
                EMTileProvider     tileProvider    = new EMTileProvider(256, 256, floor.getPlanUrl());
                TileOverlay        tileOverlay     = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));

                tileOverlays.add(tileOverlay);
            }
        }
    }

    private void requestLocationUpdates()
    {
        if(EMPermissionUtils.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))
        {
            // A null looper means the callbacks arrive on the calling thread's looper, which here
            // is the main thread through onResume.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
        else
        {
            EMPermissionUtils.requestLocationPermission(getActivity());
        }
    }

    private void setCameraToMyLocation()
    {
        // Does nothing until both the map and a position exist. The position comes from GPS or
        // from a beacon, as myLocation decides.
        Location myLocation = myLocation();
        if (null == googleMap || null == myLocation) {
            return;
        }
        setFollowing(true);

        LatLng currentLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        CameraUpdate paddedUpdate;
        // The bounds take in the own position and every venue, for use when the user is outside
        // every venue.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(currentLatLng);
        for(EMVenueDataEntity venue : venueModel.getEntity().getData())
        {
            builder.include(new LatLng(venue.getLocation().getLatitude(), venue.getLocation().getLongitude()));
        }

        EMVenueDataEntity currentVenue = venueModel.getNearestVenueFromLocation(myLocation);

        // 会場内であればその会場の中央に、外であれば全会場と現在地が収まるように移動
        if(currentVenue.isIndoorRangeTheDistanceWithLocation(myLocation)) {
            // Inside a venue's indoor range, centers on the venue and zooms by the distance to its
            // center. For example, 750 m gives zoom 15.
            double distance = myLocation.distanceTo(currentVenue.getLocation().getLocation());
            CameraPosition position = new CameraPosition.Builder()
                    .target(new LatLng(currentVenue.getLocation().getLatitude(), currentVenue.getLocation().getLongitude()))
                    .zoom(getZoomLevelWithDistance(distance))
                    .bearing(currentVenue.getDefaultBearing())
                    .build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), CAMERA_ANIMATION_DURATION, null);
        } else {
            // Fits the bounds with 120 px of padding. The update waits for the map-loaded callback
            // because a bounds update needs a map that has been laid out.
            paddedUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 120);
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    googleMap.animateCamera(paddedUpdate, CAMERA_ANIMATION_DURATION, null);
                }
            });
        }
    }

    private void setCameraToVenue(EMVenueDataEntity venue)
    {
        if(null == googleMap)
        {
            return;
        }

        // An explicit venue jump stops following, and the venue's default zoom and bearing are
        // used.
        setFollowing(false);

        CameraPosition position = new CameraPosition.Builder()
                .target(new LatLng(venue.getLocation().getLatitude(), venue.getLocation().getLongitude()))
                .zoom(venue.getDefaultZoomLevel())
                .bearing(venue.getDefaultBearing())
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), CAMERA_ANIMATION_DURATION, null);
    }

    private void setCameraToPoi(EMVenuePoiEntity poi)
    {
        setCameraToPoi(poi, null);
    }

    private void setCameraToPoi(EMVenuePoiEntity poi, Float bearings)
    {
        setCameraToPoi(poi, bearings, null);
    }

    /**
     * Zoom defaults to 30, which the map clamps to its maximum. Bearing defaults to the current
     * camera bearing.
     */
    private void setCameraToPoi(EMVenuePoiEntity poi, Float bearings, Float zoom_level)
    {
        if(null == googleMap)
        {
            return;
        }

        // Explicit POI navigation stops following.
        setFollowing(false);

        Location poiLocation = new Location("");
        poiLocation.setLatitude(poi.getLocation().getLatitude());
        poiLocation.setLongitude(poi.getLocation().getLongitude());

        CameraPosition position = new CameraPosition.Builder()
                .target(new LatLng(poi.getLocation().getLatitude(), poi.getLocation().getLongitude()))
                .zoom(zoom_level != null? zoom_level.floatValue() : 30.f)
                .bearing((bearings != null)? bearings.floatValue() : googleMap.getCameraPosition().bearing)
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), CAMERA_ANIMATION_DURATION, null);
    }

    private void setCameraToLocation(LatLng location)
    {
        if(null == googleMap)
        {
            return;
        }

        // Always uses the current venue's bearing, wherever the location lies.
        setFollowing(false);

        CameraPosition position = new CameraPosition.Builder()
                .target(location)
                .zoom(30.f)
                .bearing(currentVenue.getDefaultBearing())
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), CAMERA_ANIMATION_DURATION, null);
    }

    /**
     * Map callbacks
     */
    @Override
    public void onCameraMove()
    {
        // Runs on every frame of camera motion, so updateMap relies on mapPopulated to avoid
        // redrawing tiles.
        updateMap();
    }

    @Override
    public void onCameraMoveStarted(int reason)
    {
        // Only a user gesture stops following. Animations started by this class keep it on.
        if(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE == reason) {
            setFollowing(false);
        }
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
        // Every map tap toggles the header and collapses a POI preview.
        animateHeader();
        if(null != poiView && EMPoiView.PoiViewState.POI_VIEW_STATE_PREVIEW == poiView.getViewState())
        {
            poiView.hide();
        }
    }

    @Override
    public boolean onClusterClick(Cluster<EMClusterItem> cluster)
    {
        // Saves the bearing before the bounds move, because a bounds update produces a north-up
        // camera.
        float bearing = googleMap.getCameraPosition().bearing;

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        // Closes every area and then opens the area of each POI item in the cluster.
        EMVenueModel.getInstance(getActivity()).closeAllArea();
        for(EMClusterItem clusterItem : cluster.getItems()) {
            boundsBuilder.include(clusterItem.getPosition());
            if(clusterItem instanceof EMPoiClusterItem){
                EMVenueAreaEntity area = ((EMPoiClusterItem) clusterItem).getPoiEntity().getArea();
                if(area != null){
                    area.open();
                }
            }
        }

        forceRefreshMap();
        LatLngBounds latLngBounds = boundsBuilder.build();
        clusterManager.getClusterManager().cluster();

        // クラスタ全体が収まるように移動した後、元の向きに戻す
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 60));
        CameraPosition position = new CameraPosition.Builder()
                .target(googleMap.getCameraPosition().target)
                .zoom(googleMap.getCameraPosition().zoom)
                .bearing(bearing)
                .build();

        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));

        // Returning true consumes the click, so the default cluster handling does not run.
        return true;
    }

    @Override
    public boolean onClusterItemClick(EMClusterItem clusterItem)
    {
        // A venue item jumps to the venue, and a POI item selects that POI. Returning true also
        // keeps the info window from showing.
        if(clusterItem instanceof EMVenueClusterItem)
        {
            EMVenueDataEntity venue = ((EMVenueClusterItem) clusterItem).getVenueEntity();
            setCameraToVenue(venue);
        }
        else if(clusterItem instanceof EMPoiClusterItem)
        {
            EMVenuePoiEntity poi = ((EMPoiClusterItem) clusterItem).getPoiEntity();
            selectPoi(poi);
        }

        return true; // Prevents showing info window
    }
    /**
     * Map indoor callback
     */
    @Override
    public void onIndoorLevelActivated(IndoorBuilding indoorBuilding)
    {

    }

    @Override
    public void onIndoorBuildingFocused()/* indoorBuilding callback*/
    {
        // Slides the buttons aside while an indoor building has focus and returns them when focus
        // is lost.
        IndoorBuilding indoorBuilding = googleMap.getFocusedBuilding();
        if (null == indoorBuilding) {
            resetButtonPositions();
        }
        else
        {
            slideButtons();
        }
    }

    /**
     * Variables
     */
    public void setFollowing(boolean follow)
    {
        // Updates the flag and the icon of the current-location button together. The method needs
        // the root view, so it works only after onCreateView.
        followLocation = follow;

        ImageButton currentLocationButton = (ImageButton)view.findViewById(R.id.current_location_button);
        if(followLocation) {
            currentLocationButton.setImageResource(R.drawable.ic_place_on);
        }
        else {
            currentLocationButton.setImageResource(R.drawable.ic_place);
        }
    }

    /**
     * Root view from onCreateView; every view lookup in this class goes through it.
     */
    private View view;

    // Search
    private EMSearchResultView searchResultView;

    /**
     * True while tile overlays for the current floors are on the map.
     */
    private boolean mapPopulated = false;
    /**
     * Parsed in onCreate. Its startUpPoi is read only in onMapReady.
     */
    private EMMapModel mapModel;

    // Data
    private EMVenueDataEntity currentVenue;

    // UI
    private GoogleMap googleMap;
    /**
     * Starts true, so early GPS fixes move the camera to the user.
     */
    private boolean   followLocation = true;
    private EMPoiView poiView;
    private EMFloorSelectView floorSelectView;
    private EMClusterManager clusterManager;

    // Location
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * The latest fused fix. It stays null until the first update arrives.
     */
    private Location currentLocation;

    // Beacons
    private EMBeaconManager beaconManager;
    /**
     * True while fused location is the position source. It turns false on a beacon detection and
     * true again after a 5000 ms gap without one.
     */
    private boolean positionByGps = true;
    private ListView drawerHeaderList;
    private EMDrawerHeaderAdapter drawerHeaderAdapter;
    /**
     * The own-position marker drawn at a beacon's location in beacon mode.
     */
    private Marker beaconMarker = null;





    public void onClickClose(View view)
    {
        // While search results are shown, close acts as a back button. Otherwise it stops
        // following and asks the host to finish.
        if(searchResultView.isVisible())
        {
            hideSearchResultView();
        }
        else
        {
            setFollowing(false);

            if(listener != null){
                listener.requestFinish();
            }
        }
    }

    public void onClickMenu(View view)
    {
        drawerLayout.openDrawer(GravityCompat.END);
    }

    public void onClickCurrentLocation(View view)
    {
        // Ignores taps while already following, so the toggle below always turns following on.
        if(followLocation)
        {
            return;
        }

        if(EMPermissionUtils.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))
        {
            // Turns on the my-location layer before moving the camera, but only if permission is
            // held.
            googleMap.setMyLocationEnabled(true);
        }

        setFollowing(!followLocation);
        setCameraToMyLocation();
    }

    public void onClickRoute(View view) {
        // Stops following, centers on the current venue over 500 ms and opens the route dialog
        // only after the animation finishes. A cancelled animation shows no dialog.
        followLocation = false;
        LatLng centerPos = new LatLng(currentVenue.getLocation().getLatitude(), currentVenue.getLocation().getLongitude());
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(centerPos), 500, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() { showRouteDialog(); }

            @Override
            public void onCancel() { }
        });
    }

    private void showRouteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.dialog_route_title))
                .setItems(R.array.route_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int selectedIndex) {
                        String mode = "";
                        // Maps the chosen row to a travel mode: 0 is driving, 1 is transit and 2
                        // is walking. Any other index leaves the mode empty.
                        switch(selectedIndex) {
                            case 0:
                                mode = "driving";
                                break;
                            case 1:
                                mode = "transit";
                                break;
                            case 2:
                                mode = "walking";
                                break;
                        }

                        String uri;
                        // Leaves out the origin parameter when there is no fix yet, and otherwise
                        // uses the latest fused fix as the origin.
                        if (currentLocation == null) {
                            uri = String.format("https://www.google.com/maps/dir/?api=1&destination=%1$f,%2$f&travelmode=%3$s",
                                    currentVenue.getLocation().getLatitude(),
                                    currentVenue.getLocation().getLongitude(),
                                    mode);
                        } else {
                            uri = String.format("https://www.google.com/maps/dir/?api=1&origin=%1$f,%2$f&destination=%3$f,%4$f&travelmode=%5$s",
                                    currentLocation.getLatitude(),
                                    currentLocation.getLongitude(),
                                    currentVenue.getLocation().getLatitude(),
                                    currentVenue.getLocation().getLongitude(),
                                    mode);
                        }
                        Intent directionIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(uri)
                        );
                        // Opens the directions URI with ACTION_VIEW for any app that handles it.
                        startActivity(directionIntent);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel_button), null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Search
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // Passes the whole current text on each change, not just the changed range.
        searchResultView.setSearchWord(String.valueOf(charSequence));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Focus alone drives the results view: gaining focus shows it and losing focus hides it.
        if(hasFocus)
        {
            showSearchResultView();
        }
        else
        {
            hideSearchResultView();
        }
    }

    private void showSearchResultView()
    {
        // While searching, the attention banner is hidden, the close button shows a back icon and
        // the menu button is hidden.
        hideAttentionMessageTextView();
        searchResultView.show();
        ImageButton backButton = (ImageButton)view.findViewById(R.id.close_button);
        ImageButton menuButton = (ImageButton)view.findViewById(R.id.menu_button);
        backButton.setImageResource(R.drawable.btn_back);
        menuButton.setVisibility(View.GONE);
    }

    private void hideSearchResultView()
    {
        // Reverses showSearchResultView. It then hides the soft keyboard for the focused view and
        // clears the search box focus, which triggers onFocusChange with no focus.
        showAttentionMessageTextView();
        searchResultView.hide();
        ImageButton backButton = (ImageButton)view.findViewById(R.id.close_button);
        ImageButton menuButton = (ImageButton)view.findViewById(R.id.menu_button);
        backButton.setImageResource(R.drawable.btn_close);
        menuButton.setVisibility(View.VISIBLE);
        View currentFocusedView = getActivity().getCurrentFocus();
        if(null != currentFocusedView)
        {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
        ((EditText)view.findViewById(R.id.search_edit)).clearFocus();
    }

    private void showFloorSelectView()
    {
        Location targetLocation = targetLocation();
        // Fills the selector with the floors of the building nearest the camera target.
        floorSelectView.setVenueWithLocation(currentVenue, targetLocation);
        floorSelectView.setVisibility(View.VISIBLE);
    }

    private void hideFloorSelectView()
    {
        floorSelectView.setVisibility(View.GONE);
    }


    /**
     * Floor select view listener
     * @param floorEntity
     */
    @Override
    public void onFloorSelected(EMVenueFloorEntity floorEntity)
    {
        // Collapses a POI preview, since the POI may not be on the newly chosen floor, and redraws
        // the tiles for that floor.
        if(poiView.getViewState() == EMPoiView.PoiViewState.POI_VIEW_STATE_PREVIEW)
        {
            poiView.hide();
        }

        forceRefreshMap();
    }

    @Override
    public void onPoiSelected(EMVenuePoiEntity poiEntity)
    {
        // Marks every POI equal to the chosen one as selected before selecting it on the map.
        EMVenueModel.getInstance(getActivity()).setSelectedAllSamePoisWithPoi(poiEntity, true);
        hideSearchResultView();
        selectPoi(poiEntity);
        // Animates once more toward the POI with the current bearing and the default zoom, after
        // the animation started inside selectPoi.
        setCameraToPoi(poiEntity);
        // Refreshes the floor selector after the selection.
        floorSelectView.refresh();
    }

    public boolean onBackKeyPressed()
    {
        // Returns true when the back press was consumed: an expanded POI view collapses to
        // preview, and an open search view closes. Otherwise it returns false so that the host
        // handles back.
        if(poiView.getViewState() == EMPoiView.PoiViewState.POI_VIEW_STATE_VISIBLE)
        {
            poiView.preview();
            return true;
        }

        if(searchResultView.isVisible())
        {
            hideSearchResultView();
            return true;
        }

        return false;
    }


    /**
     * EMBeaconManager callback
     */
    @Override
    public void didDetectBeacon(Beacon beacon) {
        Log.d("Debug", "did detect beacon");
        // Any detection switches to beacon mode, even when the beacon has no matching entity.
        setPositionByGps(false);

        EMVenueBeaconEntity entity = beaconManager.getLastDetectedBeaconEntity();
        if(entity == null){
            return;
        }

        // Replaces the own-position marker with one at the matched beacon's location.
        removeBeaconMarker();
        addBeaconMarker(new LatLng(entity.getLocation().getLatitude(), entity.getLocation().getLongitude()));

        // Posts the camera work to the UI thread. It moves the camera only while following is on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!followLocation){
                    return;
                }
                setCameraToMyLocation();
            }
        });
    }

    private void addBeaconMarker(final LatLng position){
        // The marker is added on the UI thread and skipped if the map is not ready yet.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MarkerOptions options = new MarkerOptions()
                        .position(position)
                        .anchor(0.5f, 0.5f);
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_own_blue));
                if (googleMap == null) {
                    return;
                }
                beaconMarker = googleMap.addMarker(options);
            }
        });
    }
    private void removeBeaconMarker(){
        // Removal is posted to the UI thread and skipped if no marker was ever added.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(beaconMarker == null){
                    return;
                }
                beaconMarker.remove();
            }
        });
    }

    private void setPositionByGps(final Boolean gpsMode){
        // The flag is set at once, but the map changes are posted to the UI thread. The
        // my-location layer is turned on for GPS mode and off for beacon mode, and GPS mode also
        // removes the beacon marker.
        positionByGps = gpsMode;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(googleMap != null && EMPermissionUtils.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    googleMap.setMyLocationEnabled(gpsMode);
                }

                if(positionByGps){
                    removeBeaconMarker();
                }
            }
        });
    }


    private Location myLocation(){
        // GPS mode returns the latest fused fix. Beacon mode returns the last beacon's location,
        // or the fused fix when no beacon entity is known.
        if(positionByGps){
            return currentLocation;
        }

        EMVenueBeaconEntity entity = beaconManager.getLastDetectedBeaconEntity();
        if(entity == null){
            return currentLocation;
        }

        return entity.getLocation().getLocation();
    }

    private void hideAttentionMessageTextView() {
        TextView textView = (TextView)view.findViewById(R.id.attentionMessageTextView);
        textView.setVisibility(View.GONE);
    }

    /**
     * Sets the banner visible without checking whether the venue has a message.
     */
    private void showAttentionMessageTextView() {
        TextView textView = (TextView)view.findViewById(R.id.attentionMessageTextView);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a distance in meters to a zoom level in steps, raising the zoom by one as each
     * threshold is passed going down. For example, 25000 m gives 10, 750 m gives 15 and 30 m gives
     * 19.
     */
    public float getZoomLevelWithDistance(double distance){
        if (20000 <= distance) {
            return 10.0f;
        }else if (10000 <= distance) {
            return 11.0f;
        }else if (5000 <= distance) {
            return 12.0f;
        }else if (2000 <= distance) {
            return 13.0f;
        }else if (1000 <= distance) {
            return 14.0f;
        }else if (500 <= distance) {
            return 15.0f;
        }else if (200 <= distance) {
            return 16.0f;
        }else if (100 <= distance) {
            return 17.0f;
        }else if (50 <= distance) {
            return 18.0f;
        }else {
            return 19.0f;
        }
    }


}
