package tokyo.eventos.livemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tokyo.eventos.livemap.activity.EMMapActivity;
import tokyo.eventos.livemap.view.EMPoiView;

@RunWith(RobolectricTestRunner.class)
public class EMMapActivityTest extends VenueMapFixture {

    @Test
    public void venuesClusterWhenZoomedOutAndAVenueShowsThePoisOfTheChosenFloor() {
        EMMapActivity activity = openMap(new LatLng(35.64, 139.91), 5f);
        GoogleMap map = map(activity);

        // zoomed out, the two venues share one cluster marker, away from both
        List<LatLng> markers = markerPositions(map);
        assertEquals(1, markers.size());
        assertFalse(markers.contains(VENUE_1) || markers.contains(VENUE_2));

        // tapping the cluster zooms to its venues, which then show one by one
        tapMarker(activity, markers.get(0));
        assertTrue(map.getCameraPosition().zoom > 9);
        assertEquals(2, markerPositions(map).size());
        assertTrue(markerPositions(map).containsAll(Arrays.asList(VENUE_1, VENUE_2)));

        // tapping venue 1 goes to it; inside, the booths of its default floor show (the food area as one
        // marker) and its floor tiles are fetched; the floor selector appears
        tapMarker(activity, VENUE_1);
        assertEquals(17f, map.getCameraPosition().zoom, 0.01);
        assertTrue(markerPositions(map).containsAll(Arrays.asList(GAME_BOOTH, SHOP)));
        assertEquals(3, markerPositions(map).size());
        assertTrue(server.requests().stream().anyMatch(p -> p.startsWith("/tiles/11/17/")));
        View floorSelect = activity.findViewById(R.id.floor_select_view);
        assertEquals(View.VISIBLE, floorSelect.getVisibility());

        // choosing 2F shows its stage and fetches its tiles
        ListView floors = activity.findViewById(R.id.floor_select_list_view);
        assertEquals(2, floors.getAdapter().getCount());
        floors.performItemClick(null, 1, 12);
        settle();
        assertEquals(Collections.singletonList(STAGE), markerPositions(map));
        assertTrue(server.requests().stream().anyMatch(p -> p.startsWith("/tiles/12/17/")));
    }

    @Test
    public void tappingAPoiOpensItsDetailAndTheFavouriteReachesTheListener() {
        EMMapActivity activity = openMap(VENUE_1, 17f);
        EMPoiView poiView = activity.findViewById(R.id.poi_view);
        assertEquals(EMPoiView.PoiViewState.POI_VIEW_STATE_HIDDEN, poiView.getViewState());

        tapMarker(activity, GAME_BOOTH);
        assertEquals(EMPoiView.PoiViewState.POI_VIEW_STATE_PREVIEW, poiView.getViewState());
        assertEquals("Game Booth", ((TextView) poiView.findViewById(R.id.name_text)).getText().toString());
        assertEquals("A-01", ((TextView) poiView.findViewById(R.id.booth_text)).getText().toString());
        assertEquals("Game", ((TextView) poiView.findViewById(R.id.tag_text)).getText().toString());
        assertEquals(View.VISIBLE, poiView.findViewById(R.id.web_contents).getVisibility());

        poiView.findViewById(R.id.favorite_button).performClick();
        assertEquals(1, favouriteClicks.size());
        assertEquals(103, favouriteClicks.get(0).getId());
        assertTrue(favouriteClicks.get(0).isFavorite());
    }
}
