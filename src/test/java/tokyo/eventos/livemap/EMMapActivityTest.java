/*
 * Runs the live map activity under Robolectric, on the fixture VenueMapFixture. The fixture
 * supplies openMap, map, markerPositions, tapMarker, eventually, settle, the request log of
 * server, and the venue and POI positions. Each test opens the map at a given camera. It then acts
 * through views, marker taps and simulated locations, and checks the shown markers, the camera,
 * the tiles requested and the intents started. Marker sets are checked inside eventually. Clicks
 * that change the screen are followed by settle.
 */
package tokyo.eventos.livemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tokyo.eventos.livemap.activity.EMMapActivity;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;
import tokyo.eventos.livemap.view.EMPoiView;

@RunWith(RobolectricTestRunner.class)
public class EMMapActivityTest extends VenueMapFixture {

    @Test
    public void venuesClusterWhenZoomedOutAndAVenueShowsThePoisOfTheChosenFloor() {
        // At zoom 5, between the two venues, they are close enough to share one cluster.
        EMMapActivity activity = openMap(new LatLng(35.64, 139.91), 5f);
        GoogleMap map = map(activity);

        // zoomed out, the two venues share one cluster marker, away from both
        eventually(() -> assertEquals(1, markerPositions(map).size()));
        List<LatLng> markers = markerPositions(map);
        assertFalse(markers.contains(VENUE_1) || markers.contains(VENUE_2));

        // tapping the cluster zooms to its venues, which then show one by one
        tapMarker(activity, markers.get(0));
        // Tapping the cluster moves the camera in past zoom 9, where the venues appear as separate
        // markers.
        assertTrue(map.getCameraPosition().zoom > 9);
        eventually(() -> assertEquals(2, markerPositions(map).size()));
        eventually(() -> assertTrue(markerPositions(map).containsAll(Arrays.asList(VENUE_1, VENUE_2))));

        // tapping venue 1 goes to it; inside, the booths of its default floor show (the food area as one
        // marker) and its floor tiles are fetched; the floor selector appears
        tapMarker(activity, VENUE_1);
        // Tapping a venue moves the camera to zoom 17.
        assertEquals(17f, map.getCameraPosition().zoom, 0.01);
        eventually(() -> assertTrue(markerPositions(map).containsAll(Arrays.asList(GAME_BOOTH, SHOP))));
        // Three markers: the game booth, the shop, and the food area grouped as one marker.
        eventually(() -> assertEquals(3, markerPositions(map).size()));
        // The default floor's tiles are requested under the /tiles/11 prefix, and after choosing
        // 2F under /tiles/12, with the same tile suffix both times.
        eventually(() -> assertTrue(server.requests().contains("/tiles/11" + tileUnderVenue1)));
        View floorSelect = activity.findViewById(R.id.floor_select_view);
        assertEquals(View.VISIBLE, floorSelect.getVisibility());

        // choosing 2F shows its stage and fetches its tiles
        ListView floors = activity.findViewById(R.id.floor_select_list_view);
        // Two floors are offered. Position 1 is 2F, and 12 is passed as its item id.
        assertEquals(2, floors.getAdapter().getCount());
        floors.performItemClick(null, 1, 12);
        settle();
        // On 2F only the stage shows.
        eventually(() -> assertEquals(Collections.singletonList(STAGE), markerPositions(map)));
        eventually(() -> assertTrue(server.requests().contains("/tiles/12" + tileUnderVenue1)));
    }

    @Test
    public void tappingAPoiOpensItsDetail() {
        EMMapActivity activity = openMap(VENUE_1, 17f);
        EMPoiView poiView = activity.findViewById(R.id.poi_view);
        // The POI panel stays hidden until a marker is tapped. A tap opens it in preview state
        // with the name, booth and tag.
        assertEquals(EMPoiView.PoiViewState.POI_VIEW_STATE_HIDDEN, poiView.getViewState());

        tapMarker(activity, GAME_BOOTH);
        assertEquals(EMPoiView.PoiViewState.POI_VIEW_STATE_PREVIEW, poiView.getViewState());
        assertEquals("Game Booth", ((TextView) poiView.findViewById(R.id.name_text)).getText().toString());
        assertEquals("A-01", ((TextView) poiView.findViewById(R.id.booth_text)).getText().toString());
        assertEquals("Game", ((TextView) poiView.findViewById(R.id.tag_text)).getText().toString());
        assertEquals(View.VISIBLE, poiView.findViewById(R.id.web_contents).getVisibility());
    }

    @Test
    public void searchByNameListsMatchingPoisAndMovesToTheChosenOne() {
        EMMapActivity activity = openMap(VENUE_1, 17f);
        GoogleMap map = map(activity);
        EditText search = activity.findViewById(R.id.search_edit);
        ListView results = activity.findViewById(R.id.search_result_list_view);

        search.requestFocus();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_view).getVisibility());
        // Matching ignores case: "RAMEN" finds "Ramen Stand".
        search.setText("RAMEN");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Ramen Stand", ((EMVenuePoiEntity) results.getAdapter().getItem(0)).getName());
        search.setText("ticket");
        // With no match the list is empty and the no-data view shows.
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_view).getVisibility());

        search.setText("curry");
        // Choosing the first result moves the camera onto the stand at zoom 21, hides the results,
        // and opens its POI panel.
        results.performItemClick(null, 0, 102);
        settle();
        LatLng curry = new LatLng(35.6484, 140.0344);
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_view).getVisibility());
        assertEquals(curry, map.getCameraPosition().target);
        assertEquals(21f, map.getCameraPosition().zoom, 0.01);
        EMPoiView poiView = activity.findViewById(R.id.poi_view);
        assertEquals("Curry House", ((TextView) poiView.findViewById(R.id.name_text)).getText().toString());
        // the food area is opened: its stands show one by one
        eventually(() -> assertTrue(markerPositions(map).contains(curry)));
    }

    @Test
    public void theDrawerFiltersPoisByTagAndByFavourite() {
        EMMapActivity activity = openMap(VENUE_1, 17f);
        GoogleMap map = map(activity);

        activity.findViewById(R.id.menu_button).performClick();
        settle();
        ListView drawer = activity.findViewById(R.id.right_drawer);
        // below the header: the venue's tags Food, Game, Goods, Event
        assertEquals(5, drawer.getAdapter().getCount());
        // Position 2 is Game, after the header and Food, which leaves only the game booth.
        drawer.performItemClick(null, 2, 2);
        settle();
        eventually(() -> assertEquals(Collections.singletonList(GAME_BOOTH), markerPositions(map)));

        ListView fixedItems = activity.findViewById(R.id.static_list);
        // Item 1 of the fixed list leaves only the shop. Item 0 brings back all three markers.
        fixedItems.performItemClick(null, 1, 1);
        settle();
        eventually(() -> assertEquals(Collections.singletonList(SHOP), markerPositions(map)));

        fixedItems.performItemClick(null, 0, 0);
        settle();
        eventually(() -> assertEquals(3, markerPositions(map).size()));
    }

    @Test
    public void theLocationButtonShowsThePositionFromTheLocationClientWithTheVenues() {
        EMMapActivity activity = openMap(VENUE_1, 17f);
        GoogleMap map = map(activity);
        LatLng station = new LatLng(35.6812, 139.7671);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(station.latitude);
        here.setLongitude(station.longitude);
        here.setTime(System.currentTimeMillis());
        // Feeds the position to the shadow LocationManager, as the device would.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
        settle();
        // the map was opened on a given camera: no following yet
        assertEquals(VENUE_1, map.getCameraPosition().target);

        // The button fits the camera around the position and both venues, so a position far away
        // gives a zoom below 12.
        activity.findViewById(R.id.current_location_button).performClick();
        settle();
        // far from the venues: the camera takes in the position and both venues
        LatLngBounds shown = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(shown.contains(station) && shown.contains(VENUE_1) && shown.contains(VENUE_2));
        assertTrue(map.getCameraPosition().zoom < 12);
    }

    @Test
    public void theRouteOpensMapDirectionsForTheChosenTravelMode() {
        EMMapActivity activity = openMap(new LatLng(35.64, 139.91), 12f);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.6812);
        here.setLongitude(139.7671);
        here.setTime(System.currentTimeMillis());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
        settle();

        // The route button shows here, opened at zoom 12 near the venue.
        View route = activity.findViewById(R.id.route_button);
        assertEquals(View.VISIBLE, route.getVisibility());
        route.performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Item 2 of the travel-mode dialog is walking. The intent opens map directions with both
        // points written to six decimals.
        dialog.getListView().performItemClick(null, 2, 2);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=35.681200,139.767100"
                + "&destination=35.648000,140.034000&travelmode=walking", intent.getDataString());
    }

    @Test
    public void theRouteWithoutAPositionOpensDirectionsToTheVenue() {
        EMMapActivity activity = openMap(new LatLng(35.64, 139.91), 12f);
        activity.findViewById(R.id.route_button).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);

        // Without a known position the route has no origin, only the venue as destination.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=35.648000,140.034000&travelmode=walking",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
