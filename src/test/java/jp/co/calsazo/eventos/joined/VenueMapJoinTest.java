/*
 * Starts a VenueMapServer in a temporary folder, serves it settings, the venue list for division
 * -1 in both languages and an icon taken from joined_venues.json, and points the livemap's API at
 * it through a system property before the app starts. The test walks the menu to the venue-map row
 * and the map link, then checks the EMMapActivity intent and the booth data in EMConstants.BOOTHS.
 * It builds that activity, taps the booth's marker with synthetic touch events and presses
 * favourite. The favourite must then appear in FavoriteWorker, in BOOTHS and among the API
 * server's posts. The @After clears the property and closes the server.
 */
package jp.co.calsazo.eventos.joined;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.worker.FavoriteWorker;
import jp.co.calsazo.eventos.server.EventosApiServer;
import tokyo.eventos.livemap.activity.EMMapActivity;
import tokyo.eventos.livemap.constant.EMConstants;
import tokyo.eventos.livemap.server.VenueMapServer;

import static jp.co.calsazo.eventos.joined.JoinedApp.idle;
import static jp.co.calsazo.eventos.joined.JoinedApp.nextStarted;
import static jp.co.calsazo.eventos.joined.JoinedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The venue map from the running app: the menu's venue-map row, its map-link button, the venue data on the venue-map
 * server replacement (joined_venues.json: one hall whose POI 103 is the event's booth 103), and the app's favourites.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VenueMapJoinTest {

    /**
     * The folder is created before each test and deleted after it, so venue data never carries
     * over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EventosApiServer api;
    private VenueMapServer venueMaps;

    @Before
    public void writeData() throws Exception {
        api = JoinedApp.writeEvent();
        venueMaps = new VenueMapServer(folder.newFolder("venue-maps").toPath());
        // Set before startToRoot, so the livemap's API is pointed at this server before the app
        // starts.
        System.setProperty(tokyo.eventos.livemap.webapi.EMApiManager.SERVER_URL_PROPERTY, venueMaps.url());
        String text;
        try (InputStream in = getClass().getResourceAsStream("joined_venues.json")) {
            // The resource holds @HOST@ where this server's URL belongs, as the URL is known only
            // once the server runs.
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("@HOST@", venueMaps.url());
        }
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        // Each entry is served as JSON text through toString.
        venueMaps.put("/event/settings.json", data.get("settings").toString());
        // the map-link has no division: division -1, in either language of the app
        venueMaps.put("/event/eng_-1_venues.json", data.get("venues").toString());
        venueMaps.put("/event/jpn_-1_venues.json", data.get("venues").toString());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 64×20 ARGB image, blank because its pixels start transparent, encoded as PNG for the
        // venue icon.
        ImageIO.write(new BufferedImage(64, 20, BufferedImage.TYPE_INT_ARGB), "png", png);
        venueMaps.put("/icons/venue1.png", png.toByteArray());
        // Granted before the app starts, so no location request has to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        // @After runs even when the test fails, so no later test sees this URL or an open server.
        System.clearProperty(tokyo.eventos.livemap.webapi.EMApiManager.SERVER_URL_PROPERTY);
        venueMaps.close();
    }

    @Test
    public void mapLinkOpensTheVenueMapWithTheBoothsAndAFavouriteReachesTheApp() throws Exception {
        Activity root = JoinedApp.startToRoot().get();
        // Child 2 of the tabs is the menu tab.
        JoinedApp.tabs(root).getChildAt(2).performClick();
        idle(500);
        // Each 500 ms idle lets the next fragment show before its text is searched; withText
        // returns null when the text is absent, which would throw at performClick.
        JoinedApp.withText(root.findViewById(R.id.layout_fragment_container), "Venue map").performClick();
        idle(500);
        JoinedApp.withText(root.findViewById(R.id.layout_fragment_container), "Hall A").performClick();

        Intent[] started = new Intent[1];
        // nextStarted consumes each intent it returns, so the lambda keeps the first non-null one
        // in the array.
        waitFor("the venue map", () -> (started[0] = nextStarted()) != null);
        assertEquals(EMMapActivity.class.getName(), started[0].getComponent().getClassName());
        // The latitude comes as text inside the startup-option bundle.
        assertEquals("35.648", started[0].getBundleExtra("startup-option").getString("latitude"));
        // BOOTHS is keyed by the booth id as a string, and its values are strings too, favorite
        // included.
        assertEquals("<p>Retro games</p>", EMConstants.BOOTHS.get("103").get("html"));
        assertEquals("false", EMConstants.BOOTHS.get("103").get("favorite"));
        // Null here means no favourite for booth 103 is stored before the tap.
        assertNull(new FavoriteWorker().getByDetailId(8, 30, 103));

        // the booth's POI on the map: its sheet's favourite button
        EMMapActivity map = Robolectric.buildActivity(EMMapActivity.class, started[0]).setup().get();
        // tapMarker idles 500 ms after the tap, so the POI sheet is shown by the time it returns.
        tapMarker(map, 103);
        View poiView = map.findViewById(tokyo.eventos.livemap.R.id.poi_view);
        poiView.findViewById(tokyo.eventos.livemap.R.id.favorite_button).performClick();

        // The local store and BOOTHS change at once, while the post to the server arrives on
        // another thread, hence the waitFor.
        assertNotNull(new FavoriteWorker().getByDetailId(8, 30, 103));
        assertEquals("true", EMConstants.BOOTHS.get("103").get("favorite"));
        // posted() lists the requests the API server received; one must go to contents 30's
        // favorites and name 103.
        waitFor("the favourite on the server",
                () -> api.posted().stream().anyMatch(p -> p.path.endsWith("/contents/30/favorites") && p.body.contains("103")));
    }

    /** Taps the middle of the marker of the POI, as a finger would. */
    private static void tapMarker(EMMapActivity activity, int poiId) throws Exception {
        // The fragment in the map container is the SupportMapFragment holding the GoogleMap.
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(tokyo.eventos.livemap.R.id.map);
        AtomicReference<GoogleMap> holder = new AtomicReference<>();
        // getMapAsync hands the map to a callback; the AtomicReference carries it out so waitFor
        // can poll it.
        fragment.getMapAsync(holder::set);
        // The booth's marker is recognised by its exact latitude 35.6477, and it must also be
        // visible.
        waitFor("the map", () -> holder.get() != null && holder.get().getMarkers().stream()
                .anyMatch(m -> m.isVisible() && m.getPosition().latitude == 35.6477));
        // Twenty 100 ms idles, each after a 20 ms sleep, let the map settle before its projection
        // is read.
        for (int i = 0; i < 20; i++) {
            idle(100);
        }
        GoogleMap map = holder.get();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && marker.getPosition().latitude == 35.6477) {
                Bitmap icon = marker.getIcon().getBitmap(activity);
                // toScreenLocation gives the pixel of the marker's geographic position, which sits
                // at the icon's anchor.
                Point p = map.getProjection().toScreenLocation(marker.getPosition());
                // The anchor (u, v) places the position within the icon as fractions of its size,
                // so adding (0.5 − u) × width moves to the centre; for a 64×20 icon with u 0.5 and
                // v 1.0, x = p.x and y = p.y − 10.
                float x = p.x + (0.5f - marker.getAnchorU()) * icon.getWidth();
                float y = p.y + (0.5f - marker.getAnchorV()) * icon.getHeight();
                View view = fragment.getView();
                // Both events share the down time t, and the up comes 50 ms later, together making
                // one tap.
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle(500);
                // Only the first matching marker is tapped.
                return;
            }
        }
        // Reached only when no visible marker lies at that latitude.
        throw new AssertionError("no marker of POI " + poiId);
    }
}
