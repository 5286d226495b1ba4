/*
 * On each camera move, picks the venue nearest the camera target from the venues that own at least
 * one floor. Floors count as visible when the camera zoom reaches that venue's zoom. The venue
 * list is built once in the constructor, from the worker's venues for the content filtered by the
 * floors passed in. Only when the nearest venue or the visibility changes does it post a
 * venue-changed event and switch floor display on the shared marker set; otherwise a move costs
 * just the distance scan.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.camera;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapVenueEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.GmsEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.marker.GmsMarkers;

import org.greenrobot.eventbus.EventBus;

/**
 * 地図の移動
 * カメラ位置から一番近い会場を決め、会場のズーム以上であればフロア(タイル・スポットマーカー)を表示する
 */
public class GmsOnCameraMoveListener implements GoogleMap.OnCameraMoveListener {

    private final int contentId;

    @NonNull
    private final GoogleMap googleMap;

    @NonNull
    private final GmsMarkers gmsMarkers;

    /** フロアを持つ会場 */
    private final List<LiveMapVenueEntity> venues = new ArrayList<>();

    /** 現在の会場ID (未決定は-1) */
    private int currentVenueId = -1;

    /** フロアを表示しているかどうか */
    private Boolean isFloorVisible = null;

    public GmsOnCameraMoveListener(int contentId,
                                   @NonNull GoogleMap googleMap,
                                   @NonNull GmsMarkers gmsMarkers,
                                   @Nullable List<LiveMapFloorEntity> floors) {
        this.contentId = contentId;
        this.googleMap = googleMap;
        this.gmsMarkers = gmsMarkers;

        // With a null floor list, or no floor pointing at any venue, the venues list stays empty
        // and every camera move returns early.
        List<LiveMapVenueEntity> allVenues = new LiveMapWorker().getVenueByContentId(contentId);
        if (allVenues != null) {
            for (LiveMapVenueEntity venue : allVenues) {
                if (hasFloor(venue, floors)) {
                    venues.add(venue);
                }
            }
        }
    }

    private static boolean hasFloor(LiveMapVenueEntity venue, @Nullable List<LiveMapFloorEntity> floors) {
        if (floors == null) {
            return false;
        }
        for (LiveMapFloorEntity floor : floors) {
            // Matching is by venue id, and a venue qualifies as soon as any one floor refers to
            // it.
            if (floor.live_map_venue_id == venue.live_map_venue_id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCameraMove() {
        CameraPosition position = googleMap.getCameraPosition();
        if (position == null || position.target == null) {
            return;
        }

        LiveMapVenueEntity nearest = nearestVenue(position.target.latitude, position.target.longitude);
        if (nearest == null) {
            return;
        }

        // For example, with a venue zoom of 18, a camera zoom of 18.0 shows floors and 17.9 hides
        // them.
        boolean floorVisible = position.zoom >= nearest.zoom;
        // Nothing is posted when both the venue and the visibility match the last decision.
        if (nearest.live_map_venue_id == currentVenueId && isFloorVisible != null && isFloorVisible == floorVisible) {
            return;
        }

        currentVenueId = nearest.live_map_venue_id;
        isFloorVisible = floorVisible;

        EventBus.getDefault().post(new GmsEvent.Venue.ChangedWhenMoving(contentId, nearest.live_map_venue_id, floorVisible));
        gmsMarkers.setDisplayFloor(floorVisible);
    }

    @Nullable
    private LiveMapVenueEntity nearestVenue(double latitude, double longitude) {
        LiveMapVenueEntity nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        float[] result = new float[1];
        for (LiveMapVenueEntity venue : venues) {
            // Writes the distance in meters into result[0]. Because the comparison is strictly
            // less-than, ties keep the venue that appears earlier in the list.
            Location.distanceBetween(latitude, longitude, venue.latitude, venue.longitude, result);
            if (result[0] < nearestDistance) {
                nearestDistance = result[0];
                nearest = venue;
            }
        }
        return nearest;
    }
}
