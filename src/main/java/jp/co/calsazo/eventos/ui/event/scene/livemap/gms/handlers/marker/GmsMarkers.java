/*
 * Keeps the venue and spot markers of a live map on a GoogleMap and decides which spot icons and
 * titles are shown. The constructor loads venues, spots and purpose icons through LiveMapWorker on
 * a background thread, then posts back to the creating thread to add the markers; until then
 * isAddMarkers makes every display call return early. Display calls (content list, category,
 * single selection, purposes) only flip per-spot visible or selected flags in markerInfos and then
 * request a refresh. A refresh takes the single-permit semaphore, filters spots by floor, flags
 * and viewport on the handler's thread, then resolves overlaps in an AsyncTask whose callback
 * applies the result and frees the permit. Marker taps post EventBus events, open the guide page
 * or move the camera.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.marker;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapGuideEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapVenueEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.LiveMapGuidePageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.event.scene.livemap.builder.VenueMarkerOptionsBuilder;
import jp.co.calsazo.eventos.ui.event.scene.livemap.control.ControlLayerView;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.GmsEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.comparator.LiveMapPriorityComparator;

import org.greenrobot.eventbus.EventBus;

/**
 * GoogleMap マーカー
 */
public class GmsMarkers implements GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraIdleListener {

    private static final String TAG = GmsMarkers.class.getSimpleName();

    private Context context;
    private int contentId;
    private LiveMapBaseEntity baseEntity;
    private List<LiveMapFloorEntity> floorEntities;

    /**
     * Floor whose spots may be shown; -1 matches no floor, so spot markers stay hidden until a
     * real floor id is set here.
     */
    private int displayFloorId = -1;
    /**
     * Floor of the last spot chosen through selectMarker, waiting to be reported; onCameraIdle
     * posts it once and resets it to -1.
     */
    private int selectFloorId = -1;
    /**
     * While false, updateMarkerVisibleImpl hides every spot marker whatever its floor or flags.
     */
    private boolean displayFloor = false;
    /**
     * Built on the background thread in the same order as venueEntities, so index i of both lists
     * describes one venue; set to null once the markers exist.
     */
    private List<MarkerOptions> venueOptions = new ArrayList<>();
    private List<LiveMapVenueEntity> venueEntities = new ArrayList<>();
    private List<LiveMapSpotEntity> spotEntities = new ArrayList<>();
    private List<Marker> venueMarkers = new ArrayList<>();
    /**
     * Spot marker state keyed by live_map_spot_id; a repeated spot id makes the later entry
     * replace the earlier one.
     */
    private HashMap<Integer, GmsMarkerInfo> markerInfos = new HashMap<>();
    /**
     * The one spot shown as selected; setSelectedMarkerInfo clears the previous one before storing
     * the new one.
     */
    private GmsMarkerInfo selectedMarkerInfo = null;

    /**
     * One permit, so at most one visibility pass runs at a time; the pass frees it when it finds
     * nothing to lay out, in the AsyncTask callback, or on an exception.
     */
    private Semaphore semaphore = new Semaphore(1);

    private GoogleMap googleMap = null;
    /**
     * Set only in createMarkers; every public display method and updateMarkerVisible return early
     * while it is false.
     */
    private boolean isAddMarkers = false;

    /**
     * When given, the first render hides booth and place markers and selects this spot instead of
     * fitting the camera to all venues.
     */
    private LiveMapDrawerContentViewEntity firstViewEntity = null;

    public GmsMarkers(final Context context, GoogleMap googleMap, int contentId, LiveMapBaseEntity baseEntity, List<LiveMapFloorEntity> floorEntities) {
        this(context, googleMap, contentId, baseEntity, floorEntities, null);
    }

    public GmsMarkers(final Context context,
                      GoogleMap googleMap,
                      int contentId,
                      LiveMapBaseEntity baseEntity,
                      List<LiveMapFloorEntity> floorEntities,
                      LiveMapDrawerContentViewEntity firstViewEntity) {
        this.context = context;
        this.googleMap = googleMap;
        this.contentId = contentId;
        this.baseEntity = baseEntity;
        this.floorEntities = floorEntities;
        this.firstViewEntity = firstViewEntity;

        // The no-argument Handler binds to the Looper of the constructing thread, so the object
        // must be built on a looper thread, normally the main thread.
        final Handler handler = new Handler();
        // Database reads run off the calling thread; only the marker creation, which touches the
        // map, is posted back through the handler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                createMarkerOptions();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        createMarkers();
                    }
                });
            }
        });
        thread.start();
    }

    private void createMarkers() {
        // Relies on venueOptions and venueEntities having the same length and order, as
        // createMarkerOptions builds them.
        for (int i = 0; i < venueEntities.size(); i++) {
            Marker marker = createVenueMarker(venueOptions.get(i), venueEntities.get(i));
            this.venueMarkers.add(marker);
        }
        this.venueOptions = null;

        Set<Integer> key = markerInfos.keySet();
        // Adds each spot's marker to the map through its GmsMarkerInfo.
        for (Integer integer : key) {
            markerInfos.get(integer).addMarker(googleMap);
        }
        // Must be set before the calls below, because controlDisplayAllContentMarkers and
        // selectMarker do nothing while it is false.
        isAddMarkers = true;

        // With a first entity only that spot is shown and selected, and the camera moves to it;
        // otherwise all booths and places are shown and the camera fits the venues.
        if (this.firstViewEntity != null) {
            controlDisplayAllContentMarkers(false);
            selectMarker(firstViewEntity.live_map_spot_id);
        } else {
            controlDisplayAllContentMarkers(true);
            initializeCamera();
        }

    }

    /**
     * Runs on the background thread started by the constructor; it fills the lists and markerInfos
     * that createMarkers later reads on the handler's thread.
     */
    private void createMarkerOptions() {
        LiveMapWorker worker = new LiveMapWorker();

        this.venueEntities = worker.getVenueByContentId(this.contentId);
        for (LiveMapVenueEntity venueEntity : this.venueEntities) {
            MarkerOptions option = createVenueMarkerOptions(venueEntity);
            this.venueOptions.add(option);
        }

        GmsBitmapDescriptors bitmapDescriptors = new GmsBitmapDescriptors(this.context, worker.getPurposeByContentId(this.contentId));
        // The descriptors must be set up before any GmsMarkerInfo.setUp below receives them.
        bitmapDescriptors.setUp();

        this.spotEntities = worker.getSpotByContentId(this.contentId);
        for (LiveMapSpotEntity spotEntity : this.spotEntities) {
            // Each spot gets its own GmsMarkerInfo, set up with the shared icons and the base
            // entity.
            GmsMarkerInfo markerInfo = new GmsMarkerInfo(spotEntity);
            markerInfo.setUp(bitmapDescriptors, this.baseEntity);
            markerInfos.put(spotEntity.live_map_spot_id, markerInfo);
        }
    }

    public void setDisplayFloorId(int floorId) {
        this.displayFloorId = floorId;
        // Refreshes at once so spots on the new floor appear and the others are hidden.
        updateMarkerVisible();
    }

    public void setDisplayFloor(boolean displayFloor) {
        this.displayFloor = displayFloor;
        this.updateMarkerVisible();
    }

    public List<Marker> getVenueMarkers() {
        return venueMarkers;
    }

    /**
     * ブース・プレイスのマーカーの表示を制御する
     * @param visible true:表示  false:非表示
     */
    public void controlDisplayAllContentMarkers(boolean visible) {
        if (isAddMarkers == false) {
            // マーカー登録前
            return;
        }

        // Only Booth and Place spots take the new flag; other spot types keep theirs.
        Set<Integer> key = markerInfos.keySet();
        for (Integer integer : key) {
            switch (markerInfos.get(integer).getType()) {
                case Booth:
                case Place:
                    markerInfos.get(integer).setIsVisible(visible);
                    break;
                default:
                    break;
            }
        }
        // The flag changes stay invisible until this refresh runs.
        updateMarkerVisible();
    }

    /************************************************************
     * コンテンツボタンから現在のコンテントに所属しているスポットの
     * マーカーを表示する setVisibleを使用 false->true ϵ[ControlLayer]
     * @param contentViewEntities 画面更新の対象となる情報
     ************************************************************/
    public void displayContentMarkers(List<LiveMapDrawerContentViewEntity> contentViewEntities) {

        if (this.isAddMarkers == false) {
            // マーカー登録前
            return;
        }

        // 一度すべて隠す
        setSelectedMarkerInfo(null);
        // Clears the selection and hides all booths and places first, so only the listed spots
        // remain visible afterwards.
        controlDisplayAllContentMarkers(false);

        // 対象のマーカーのみ表示する
        for (LiveMapDrawerContentViewEntity viewEntity : contentViewEntities) {
            // Spot ids with no marker are skipped; no floor check is made here, but the refresh
            // still hides spots that are not on the displayed floor.
            GmsMarkerInfo markerInfo = markerInfos.get(viewEntity.live_map_spot_id);
            if (markerInfo != null) {
                markerInfo.setIsVisible(true);
            }
        }
        updateMarkerVisible();
    }

    /************************************************************
     * コンテンツリストの指定されたコンテントidのマーカーを選択する
     ************************************************************/
    public void selectMarker(int live_map_spot_id){

        if (this.isAddMarkers == false) {
            // マーカー登録前
            return;
        }

        // Unknown spot ids are ignored without changing the current selection.
        GmsMarkerInfo markerInfo = markerInfos.get(live_map_spot_id);
        if (markerInfo == null){return;}

        // 表示させる
        markerInfo.setIsVisible(true);
        // Marks the spot as selected and starts the camera animation toward it.
        setSelectedMarkerInfo(markerInfo);
        // Kept for onCameraIdle, which reports this floor once the camera animation has settled.
        selectFloorId = markerInfo.getFloorId();

        // マーカーの更新
        updateMarkerVisible();
    }

    /************************************************************
     * カテゴリボタンからマーカー表示する setVisibleを使用
     * true / false ϵ[ControlLayer]
     ************************************************************/
    public void displayCategoryMarkers(int categoryId) {

        if (this.isAddMarkers == false) {
            // マーカー登録前
            return;
        }

        // 一度すべて隠す
        setSelectedMarkerInfo(null);
        controlDisplayAllContentMarkers(false);

        // ContentとCategoryの条件からマーカーの表示非表示を決める
        LiveMapWorker worker = new LiveMapWorker();
        // Reads the spots for the content and category from the database on the calling thread.
        List<LiveMapDrawerContentViewEntity> viewEntities = worker.getCategoryContent(contentId, categoryId);

        for (LiveMapDrawerContentViewEntity viewEntity : viewEntities) {
            GmsMarkerInfo markerInfo = markerInfos.get(viewEntity.live_map_spot_id);
            // Unlike displayContentMarkers, only spots on the floor currently displayed are made
            // visible.
            if (markerInfo != null && markerInfo.getFloorId() == this.displayFloorId) {
                markerInfo.setIsVisible(true);
            }
        }

        updateMarkerVisible();
    }

    /************************************************************
     * connection_idに対応した要素のマーカーのみアイコンを変更する setIsSelectedを使う
     *************************************************************/
    public void selectPurposeMarkers(List<Integer> connection_ids){

        if (this.isAddMarkers == false) {
            // マーカー登録前
            return;
        }

        // Collects purpose spots first; only their selected flag changes here, never their
        // visibility.
        List<GmsMarkerInfo> purposeInfos = new ArrayList<>();
        Set<Integer> key = markerInfos.keySet();
        for (Integer integer : key) {
            // purposeのスポットを探す
            if (markerInfos.get(integer).getType() == LiveMapSpotEntity.Type.Purpose) {
                purposeInfos.add(markerInfos.get(integer));
            }
        }

        // チェックされているかチェック
        for (GmsMarkerInfo markerInfo : purposeInfos) {
            boolean isCheck = false;
            // A purpose spot is selected when any entry of connection_ids equals its connection
            // id; null values never match. With ids [3, null], a spot with id 3 is selected and
            // one with id 5 is cleared.
            for (int i = 0; i < connection_ids.size(); i++) {
                // check box check
                if (markerInfo.getConnectionId() != null && connection_ids.get(i) != null &&
                        markerInfo.getConnectionId().equals(connection_ids.get(i))) {
                    isCheck = true;
                    break;
                }
            }
            // selectedにする
            markerInfo.setIsSelected(isCheck);
        }
        updateMarkerVisible();
    }

    /************************************************************
     * 選択されたマーカーのみselectedにする内部関数
     *************************************************************/
    public void setSelectedMarkerInfo(GmsMarkerInfo markerInfo){
        // すでに選択されているものを解除
        if(this.selectedMarkerInfo != null){
            // Clears the earlier selection first, so at most one spot is marked selected through
            // this method.
            this.selectedMarkerInfo.setIsSelected(false);
        }

        // nullが引数だと全てのマーカーが解除される
        if (markerInfo != null){
            markerInfo.setIsSelected(true);
            this.selectedMarkerInfo = markerInfo;
            // Selecting a spot also moves the camera to it; passing null only clears the
            // selection.
            moveSpotAnimateCamera(markerInfo);
        } else {
            this.selectedMarkerInfo = markerInfo;
        }
    }

    /************************************************************
     * viewマーカー関連
     *************************************************************/

    /**
     * 会場マーカーの作成（アイコン）
     * @param markerOption マーカーオプション
     * @param viewEntity 会場情報
     */
    private Marker createVenueMarker(MarkerOptions markerOption, LiveMapVenueEntity viewEntity) {
        Marker marker = googleMap.addMarker(markerOption);

        // The venue entity is stored as the tag so onMarkerClick and moveMarkerAnimateCamera can
        // recognise venue markers with instanceof.
        marker.setTag(viewEntity);

        return marker;
    }

    /**
     * 会場マーカーのマーカーオプションの作成
     * @param entity 会場情報
     * @return MarkerOptions
     */
    public MarkerOptions createVenueMarkerOptions(LiveMapVenueEntity entity) {
        VenueMarkerOptionsBuilder builder = new VenueMarkerOptionsBuilder(context);
        builder.setLatLng(entity.latitude, entity.longitude);
        builder.setName(entity.name);
        // A venue without an image passes an empty path to the builder.
        builder.setImageFilepath(entity.image != null ? entity.image.file : "");
        MarkerOptions option = builder.build();
        return option;
    }

    /**
     * マーカータップイベント
     * ブース・プレイスの場合は選択状態にする
     * Guideの場合はガイド画面へ遷移
     * Venueの場合場所へ移動
     * @param marker マーカー
     * @return true:処理済  false:未処理
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Spot markers carry a GmsMarkerInfo tag and venue markers a LiveMapVenueEntity tag; any
        // other marker is left to the map's default handling.
        if (marker.getTag() instanceof GmsMarkerInfo) {
            GmsMarkerInfo markerInfo = (GmsMarkerInfo) marker.getTag();
            switch (markerInfo.getType()) {
                case Booth:
                    // The tap event is posted only when the spot is linked to a connection, but
                    // the spot is still selected after the switch.
                    if (markerInfo.getEntity().connection_id != null) {
                        EventBus.getDefault().post(new GmsEvent.MarkerTap.BoothMarkerDidTap(
                                markerInfo.getEntity().getConnectionContentId(),
                                markerInfo.getEntity().connection_id
                        ));
                    }
                    break;
                case Place:
                    if (markerInfo.getEntity().connection_id != null) {
                        EventBus.getDefault().post(new GmsEvent.MarkerTap.PlaceMarkerDidTap(
                                markerInfo.getEntity().getConnectionContentId(),
                                markerInfo.getEntity().connection_id
                        ));
                    }
                    break;
                // A guide opens its page only when the guide record has an image path and the file
                // exists locally; otherwise the tap is consumed with no effect and the spot is not
                // selected.
                case Guide:
                    LiveMapWorker liveMapWorker = new LiveMapWorker();
                    LiveMapGuideEntity guideEntity = liveMapWorker.getGuideById(markerInfo.getEntity().connection_id);
                    if (guideEntity == null || guideEntity.image == null || guideEntity.image.file == null || guideEntity.image.file.isEmpty()) {
                        return true;
                    }
                    EventFileLoader fileLoader = new EventFileLoader();
                    File file = fileLoader.targetFile(guideEntity.image.file);
                    if (!file.exists()) {
                        return true;
                    }
                    // Assumes the context passed to the constructor is a BaseActivity; any other
                    // context makes this cast fail.
                    BaseActivity activity = (BaseActivity) this.context;
                    activity.pageChange(new LiveMapGuidePageInfo(contentId, markerInfo.getEntity().live_map_spot_id), null, ViewInfo.SHOW_TYPE_ADD_VIEW);
                    return true;
                // Any other spot type consumes the tap without selecting it.
                default:
                    return true;
            }

            // Only Booth and Place taps reach this point, so only they become the selected spot.
            setSelectedMarkerInfo(markerInfo);
            return true;
        }
        else if (marker.getTag() instanceof LiveMapVenueEntity) {
            // A venue tap moves the camera to the venue's stored position, zoom and rotation.
            moveMarkerAnimateCamera(marker);
            return true;
        }

        // Returning false lets the map apply its default tap behaviour.
        return false;
    }

    /**
     * GoogleMap移動時のイベント
     */
    @Override
    public void onCameraIdle() {
        // A floor chosen by selectMarker is reported once, after the camera has stopped moving.
        if (selectFloorId > -1) {
            EventBus.getDefault().post(new ControlLayerView.Event.OnSelectFloor(this.selectFloorId));
            this.selectFloorId = -1;
        }

        // Drops the maximum zoom that initializeCamera sets, so that limit lasts only until the
        // first camera stop.
        googleMap.resetMinMaxZoomPreference();
        // Waits up to 500 ms for a running pass to finish, so the final camera position is still
        // laid out instead of being dropped.
        updateMarkerVisible(500);
    }

    /**
     * googleMapのマーカーレンダリング時に行う処理
     * カメラ位置の制御を行う
     */
    public void initializeCamera() {

        // 会場が無い場合なにもしない
        if (venueEntities == null || venueEntities.size() == 0) {
            return;
        }

        // 複数会場がある場合はそのGoogleMapZoomの一番小さい値以下でしか変更できないようにする
        if (venueEntities.size() > 1) {
            // With zooms 16 and 17.5, minZoom ends at 16 and the map's maximum zoom is set to
            // 15.99.
            float minZoom = venueEntities.get(0).zoom;
            for (LiveMapVenueEntity entity : venueEntities) {
                minZoom = Math.min(minZoom, entity.zoom);
            }

            float setMaxZoom = minZoom - 0.01f;
            googleMap.setMaxZoomPreference(setMaxZoom);
        }

        // Fits the camera to all venue markers, or to the single venue's own settings when there
        // is only one.
        moveMarkerAnimateCamera(venueMarkers);
    }

    /**
     * 指定されたマーカーの位置にカメラを移動させる
     */
    public void moveSpotAnimateCamera(GmsMarkerInfo markerInfo) {
        moveMarkerAnimateCamera(markerInfo.getMarker());
    }

    /**
     * 指定されたマーカーの位置にカメラを移動させる
     * @param marker マーカー
     */
    public void moveMarkerAnimateCamera(Marker marker) {

        CameraPosition position;
        LatLng target;
        float zoom;
        float bearing;

        // カメラの移動制御
        // スポットマーカーの場合は会場マーカーズームを基準で現在のズーム率以上にする
        // 会場マーカーの場合は会場マーカーの設定値にする
        if (marker.getTag() instanceof GmsMarkerInfo) {
            GmsMarkerInfo markerInfo = (GmsMarkerInfo) marker.getTag();

            LiveMapSpotEntity spotEntity = markerInfo.getEntity();
            target = new LatLng(spotEntity.latitude, spotEntity.longitude);

            // Starts at 0, so when the spot's floor or venue is not found the current zoom is
            // kept.
            float minZoomLevel = 0.f;
            for (LiveMapFloorEntity floorEntity : floorEntities) {
                if (floorEntity.live_map_floor_id == spotEntity.live_map_floor_id) {
                    for (LiveMapVenueEntity venueEntity : venueEntities) {
                        if (venueEntity.live_map_venue_id == floorEntity.live_map_venue_id) {
                            minZoomLevel = venueEntity.zoom;
                            break;
                        }
                    }
                    break;
                }
            }

            // The camera never zooms out for a spot: at zoom 14 with a venue zoom of 17 it moves
            // to 17, at 18 it stays at 18; the current bearing is kept.
            zoom = Math.max(googleMap.getCameraPosition().zoom, minZoomLevel);
            bearing = googleMap.getCameraPosition().bearing;
        }
        else if (marker.getTag() instanceof LiveMapVenueEntity) {
            LiveMapVenueEntity venueEntity = (LiveMapVenueEntity) marker.getTag();

            target = new LatLng(venueEntity.latitude, venueEntity.longitude);
            // A venue marker always uses the venue's stored zoom and rotation.
            zoom = venueEntity.zoom;
            bearing = venueEntity.rotate;
        }
        else {
            // その他のマーカー
            return;
        }

        position = new CameraPosition.Builder().target(target).zoom(zoom).bearing(bearing).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    /**
     * 指定されたマーカーの位置にすべてが収まるようにカメラズーム率を変更
     */
    public void moveMarkerAnimateCamera(List<Marker> markers) {

        if (markers == null || markers.size() == 0) {
            return;
        }

        // 1つのみの場合は例外処理
        if (markers.size() == 1) {
            moveMarkerAnimateCamera(markers.get(0));
            return;
        }

        // Starts the bounds at the first marker and widens them with each of the others.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude))
                .build();
        for (int i = 1; i < markers.size(); i++) {
            bounds = bounds.including(new LatLng(markers.get(i).getPosition().latitude, markers.get(i).getPosition().longitude));
        }
        // The padding in pixels keeps edge markers away from the map border.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, context.getResources().getDimensionPixelSize(R.dimen.live_map_first_view_padding)));
    }

    /**
     * マーカーの表示非表示を制御
     */
    public void updateMarkerVisible() {
        updateMarkerVisible(0);
    }

    /**
     * マーカーの表示非表示を制御
     */
    public void updateMarkerVisible(final int timeOutMilliseconds) {

        // A refresh is skipped while there is no map, before markers exist, or when there are no
        // spots.
        if (googleMap == null) return;

        if (!isAddMarkers) {
            // マーカー登録前
            return;
        }

        if (markerInfos.size() == 0) {
            return;
        }

        // Bound to the calling thread's Looper, so updateMarkerVisibleImpl runs on the thread that
        // requested the refresh.
        final Handler handler = new Handler();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With a timeout of 0, a request made while a pass holds the permit is dropped
                    // at once; the permit stays held until updateMarkerVisibleImpl or its callback
                    // frees it.
                    if (!semaphore.tryAcquire(timeOutMilliseconds, TimeUnit.MILLISECONDS)) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateMarkerVisibleImpl();
                        }
                    });
                } catch (Exception e) {
                    DebugLog.d(TAG, "updateMarkerVisible", e);
                }
            }
        });
        thread.start();

    }

    public void updateMarkerVisibleImpl() {
        try {
            List<GmsMarkerInfo> calsInfos = new ArrayList<>();
            // The projection and visible region reflect the camera at this moment; icon and title
            // rectangles are screen pixels for this view only.
            Projection projection = googleMap.getProjection();
            VisibleRegion visibleRegion = projection.getVisibleRegion();

            Set<Integer> key = markerInfos.keySet();
            for (Integer integer : key) {
                GmsMarkerInfo markerInfo = markerInfos.get(integer);

                // 対象外(表示させるフロアではない、非表示対象、画面上に収まらない)は非表示状態にしておく
                if (displayFloor == false || markerInfo.getEntity().live_map_floor_id != displayFloorId || markerInfo.getIsVisible() == false || visibleRegion.latLngBounds.contains(markerInfo.getLatLng()) == false) {
                    markerInfo.setIsHidden(true);
                    markerInfo.setIsTitleHidden(true);
                    // Excluded spots are applied at once, as they take no part in the overlap
                    // check.
                    markerInfo.configureVisible();
                    continue;
                }

                Point screenPoint = projection.toScreenLocation(markerInfo.getLatLng());
                markerInfo.setIsHidden(false);
                markerInfo.setIsTitleHidden(false);
                // Icon and title rectangles are derived from the spot's screen point and then
                // compared in the AsyncTask.
                markerInfo.calcIconRect(screenPoint);
                markerInfo.calcTitleRect(screenPoint);

                calsInfos.add(markerInfo);
            }

            // 計算対象の件数が0の場合は非同期処理しない
            if (calsInfos.size() == 0) {
                // No AsyncTask runs in this case, so the permit is freed here.
                semaphore.release();
                return;
            }

            // priorityの高い順番に並び替え
            Collections.sort(calsInfos, new LiveMapPriorityComparator());

            // マーカー表示状態更新処理を行う
            new UpdateMarkerVisible(googleMap, markerInfos, calsInfos).setCallback(new UpdateMarkerVisibleCallback() {
                @Override
                public void CallBack(boolean success) {
                    super.CallBack(success);

                    // 計算対象に基づきマーカーの状態を切り替える
                    for (GmsMarkerInfo markerInfo : calsInfos) {
                        markerInfo.configureVisible();
                    }

                    // Freeing the permit only after the flags are applied keeps the next pass from
                    // reading half-updated state.
                    semaphore.release();
                }
            }).execute();
        } catch (Exception e) {
            // The permit is freed on any failure so later refreshes are not blocked for good.
            semaphore.release();
            return;
        }
    }

    /**
     * Works out the hidden and title-hidden flags for the candidate spots off the main thread and
     * hands the outcome to the callback in onPostExecute.
     */
    private static class UpdateMarkerVisible extends AsyncTask<Void, Void, Boolean> {
        private GoogleMap googleMap = null;
        private HashMap<Integer, GmsMarkerInfo> markerInfos;
        private List<GmsMarkerInfo> calsInfos = null;
        private UpdateMarkerVisibleCallback callback;

        public UpdateMarkerVisible(@NonNull GoogleMap googleMap, @NonNull HashMap<Integer, GmsMarkerInfo> markerInfos, @NonNull List<GmsMarkerInfo> calsInfos)
        {
            this.googleMap = googleMap;
            this.markerInfos = markerInfos;
            this.calsInfos = calsInfos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The callback is invoked even when doInBackground returned false, so the permit is
            // still freed.
            if (this.callback != null) this.callback.CallBack (result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // マーカーの表示非表示更新処理
                Rect boundsA = new Rect(); // 基準マーカーの矩形
                // Greedy pass in priority order: each spot still shown hides every later spot
                // whose icon rectangle intersects its own. For A, B, C where A overlaps B and B
                // overlaps C, A hides B, B is then skipped, and C stays visible.
                for (int operBase = 0; operBase < calsInfos.size(); operBase++) {
                    GmsMarkerInfo iconMarkerInfo = calsInfos.get(operBase);
                    if (iconMarkerInfo.getIsHidden()) continue; // 既にhiddenは無視

                    // 優先度が高い矩形に含まれる場合は非表示とする
                    boundsA = iconMarkerInfo.getIconRect();
                    for (int operDetail = operBase + 1; operDetail < calsInfos.size(); operDetail++)
                    {
                        GmsMarkerInfo iconMarkerInfoDetail = calsInfos.get(operDetail);
                        if (iconMarkerInfoDetail.getIsHidden()) continue; // 既にhiddenは無視
                        if (Rect.intersects(iconMarkerInfoDetail.getIconRect(), boundsA))
                        {
                            iconMarkerInfoDetail.setIsHidden(true);
                            iconMarkerInfoDetail.setIsTitleHidden(true);
                        }
                    }
                }

                // タイトルのみ隠す処理(非表示判断された場合)
                for (int operTitleBase = 0; operTitleBase < calsInfos.size(); operTitleBase++) {
                    GmsMarkerInfo iconMarkerInfo = calsInfos.get(operTitleBase);
                    if (iconMarkerInfo.getIsHidden()) continue; // 既にhiddenは無視

                    for (int operTitleDetail = 0; operTitleDetail < calsInfos.size(); operTitleDetail++)
                    {
                        if (operTitleBase == operTitleDetail) continue; // 自身は無視
                        GmsMarkerInfo iconMarkerInfoDetail = calsInfos.get(operTitleDetail);
                        if (iconMarkerInfoDetail.getIsHidden()) continue; // 既にhiddenは無視
                        if (Rect.intersects(iconMarkerInfo.getTitleRect(), iconMarkerInfoDetail.getIconRect()))
                        {
                            iconMarkerInfo.setIsTitleHidden(true);
                        }
                    }
                }
            } catch (Exception e) {
                // On failure the flags set so far are kept, and the callback applies them with a
                // false result.
                return false;
            }
            return true;
        }

        /**
         * 表示非表示設定後のコールバック設定
         * @param callback コールバック
         * @return UpdateMarkerVisible
         */
        public UpdateMarkerVisible setCallback(UpdateMarkerVisibleCallback callback) {
            // Returns this so the callback can be set and the task executed in one chained call.
            this.callback = callback;
            return this;
        }
    }

    /**
     * Base callback with an empty body; updateMarkerVisibleImpl overrides CallBack anonymously to
     * apply the flags and free the permit.
     */
    private static class UpdateMarkerVisibleCallback {
        public void CallBack(boolean callback) {}
    }
}
