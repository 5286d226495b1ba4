/*
 * Serves a venue-map app's data from a local server and opens EMMapActivity against it the way the
 * app would. Before each test a fresh server is started in a temporary folder, filled with
 * settings, two venues, icons and floor-plan tiles, and its address is published as a system
 * property; after the test both are removed. openMap sets EMConstants, chains the settings, venue
 * and icon fetches, installs the booth dictionary and favourite listener, then launches the
 * activity and waits for its camera. The remaining helpers find the map, tap markers, and advance
 * the main looper in steps while sleeping so worker threads can run.
 */
package tokyo.eventos.livemap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;



import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tokyo.eventos.livemap.activity.EMMapActivity;
import tokyo.eventos.livemap.constant.EMConstants;
import tokyo.eventos.livemap.entity.setting.EMSettingEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueEntity;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;
import tokyo.eventos.livemap.model.EMSettingModel;
import tokyo.eventos.livemap.model.EMVenueModel;
import tokyo.eventos.livemap.server.VenueMapServer;
import tokyo.eventos.livemap.view.EMPoiView;

/**
 * The venue data of the tests on the venue-map server replacement, and the start of EMMapActivity as
 * MapLinkDivisionFragment does it: settings, then the venues of the language and division, then the venue icons,
 * then the booth dictionary and favourite listener, then the intent with the "startup-option" camera.
 * Venue 1 (Hall A: floors 1F with an area of two food stands, a game booth and a shop, and 2F with a stage) and
 * venue 2, 22 km away.
 */
public abstract class VenueMapFixture {
    /**
     * Tests compare map objects with these points through equals, so the served JSON carries
     * exactly these coordinates.
     */
    static final LatLng VENUE_1 = new LatLng(35.6480, 140.0340);
    static final LatLng VENUE_2 = new LatLng(35.6298, 139.7942);
    static final LatLng AREA = new LatLng(35.6483, 140.0343);
    static final LatLng GAME_BOOTH = new LatLng(35.6477, 140.0337);
    static final LatLng SHOP = new LatLng(35.6476, 140.0344);
    static final LatLng STAGE = new LatLng(35.6481, 140.0341);
    static final LatLng BEACON = new LatLng(35.6479, 140.0339);
    /**
     * Matches the uuid of floor 1F's only beacon entry (major 1, minor 2).
     */
    static final String BEACON_UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";

    /**
     * Gives each test its own directory for the server's files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    VenueMapServer server;
    /**
     * Set by writeVenueData to the "/17/x/y.png" suffix shared by the tile under venue 1 on both
     * floor plans.
     */
    String tileUnderVenue1;

    @Before
    public void startServer() throws Exception {
        // The server must exist before its url can be published or written into the venue JSON
        // below.
        server = new VenueMapServer(folder.newFolder("venue-maps").toPath());
        System.setProperty("livemap.server.url", server.url());
        writeVenueData();
        // Granted before any test calls openMap, so the activity starts with fine location already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        // Cleared before closing so no later test is handed the address of a stopped server.
        System.clearProperty("livemap.server.url");
        server.close();
    }

    private void writeVenueData() throws Exception {
        // One style rule that turns POI visibility off, served as the map's initial style.
        Map<String, Object> style = obj("featureType", "poi", "elementType", "all",
                "stylers", list(obj("visibility", "off")));
        // Settings use the same {"code":0,"data":...} envelope as the venue list.
        server.put("/event/settings.json", json(obj("code", 0, "data", obj(
                "general", obj("debug", false, "favorite", true, "animation", obj("duration", 0.3)),
                "map", obj("initial", obj("style", list(style)))))));

        // planUrl is a template with %z/%x/%y placeholders; floor 1F holds one area with POIs 101
        // and 102, the direct POIs 103 and 104, and one beacon of range 5.0, the radius
        // EMMapBeaconTest expects.
        Map<String, Object> floor1 = obj("id", 11, "level", 1, "label", "1F",
                "planUrl", server.url() + "/tiles/11/%z/%x/%y.png",
                "areas", list(obj("id", 1, "name", "Food court", "display", true, "location", loc(AREA),
                        "pois", list(poi(101, "Ramen Stand", new LatLng(35.6483, 140.0342), "Food", "F-01", "noodles"),
                                poi(102, "Curry House", new LatLng(35.6484, 140.0344), "Food", "F-02", "spice")))),
                "pois", list(poi(103, "Game Booth", GAME_BOOTH, "Game", "A-01", "arcade retro"),
                        poi(104, "Merch Shop", SHOP, "Goods", "A-02", "t-shirt")),
                "beacons", list(obj("uuid", BEACON_UUID, "major", 1, "minor", 2, "location", loc(BEACON),
                        "range", 5.0)));
        Map<String, Object> floor2 = obj("id", 12, "level", 2, "label", "2F",
                "planUrl", server.url() + "/tiles/12/%z/%x/%y.png",
                "pois", list(poi(201, "Stage Hall", STAGE, "Event", "S-01", "live")));
        // defaultFloorId 11 is the id of floor1 above; indoorRangeDistance and rangeDistance are
        // metres-style numbers served as given.
        Map<String, Object> venue1 = obj("id", 1, "name", "Makuhari Hall", "iconUrl", server.url() + "/icons/venue1.png",
                "location", loc(VENUE_1), "defaultBearing", 0, "defaultZoomLevel", 17, "indoorRangeDistance", 500,
                "attention", obj("message", "Hall A opens at 10:00", "style", "bold", "color", "white"),
                "buildings", list(obj("id", 1, "name", "Hall A", "location", loc(VENUE_1), "defaultFloorId", 11,
                        "rangeDistance", 200, "floors", list(floor1, floor2))));
        // Venue 2 has a single building whose defaultFloorId 21 is its only floor.
        Map<String, Object> venue2 = obj("id", 2, "name", "Bay Site", "iconUrl", server.url() + "/icons/venue2.png",
                "location", loc(VENUE_2), "defaultBearing", 0, "defaultZoomLevel", 17, "indoorRangeDistance", 500,
                "buildings", list(obj("id", 2, "name", "West", "location", loc(VENUE_2), "defaultFloorId", 21,
                        "rangeDistance", 200, "floors", list(obj("id", 21, "level", 1, "label", "1F",
                                "planUrl", server.url() + "/tiles/21/%z/%x/%y.png",
                                "pois", list(poi(301, "Info Desk", VENUE_2, "Service", "W-01", "help")))))));
        // The file name pairs "en" and 1, the LANGUAE_CODE and DIVISION_ID that openMap sets.
        server.put("/event/en_1_venues.json", json(obj("code", 0, "data", list(venue1, venue2))));
        // Icons are blank 64x20 PNGs; only their presence and size matter here.
        server.put("/icons/venue1.png", png(64, 20));
        server.put("/icons/venue2.png", png(64, 20));
        // the floor plans' tile under venue 1 at zoom 17
        int x = (int) Math.floor((VENUE_1.longitude + 180) / 360 * (1 << 17));
        double sin = Math.sin(Math.toRadians(VENUE_1.latitude));
        // Tile row from the same projection: the latitude's Mercator y is scaled to 0..1 from the
        // top and multiplied by 2^17 tiles.
        int y = (int) Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * (1 << 17));
        // Both floors get the tile at the same coordinates, so either floor's plan has an image
        // under venue 1 at zoom 17.
        server.put("/tiles/11/17/" + x + "/" + y + ".png", png(256, 256));
        server.put("/tiles/12/17/" + x + "/" + y + ".png", png(256, 256));
        tileUnderVenue1 = "/17/" + x + "/" + y + ".png";
    }

    /**
     * MapLinkDivisionFragment's button: EMConstants, fetchSetting, fetchVenue, downloadVenueImages, startVenumap.
     */
    EMMapActivity openMap(LatLng target, float zoom) {
        // EMConstants are static and shared by all tests; each call sets them again before any
        // fetch starts.
        EMConstants.API_DOMAIN = "https://venue-maps.example";
        EMConstants.API_PATH = "/event/";
        EMConstants.USER_UUID = "00000000000000000000000000000001";
        EMConstants.LANGUAE_CODE = "en";
        EMConstants.DIVISION_ID = 1;

        final Application app = RuntimeEnvironment.getApplication();
        final AtomicBoolean imagesLoaded = new AtomicBoolean();
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        // Each fetch starts only in the previous one's onResponse; Retrofit also calls onResponse
        // for HTTP error statuses, so only onFailure stops the chain.
        EMSettingModel.getInstance(app).fetch(new Callback<EMSettingEntity>() {
            @Override
            public void onResponse(Call<EMSettingEntity> call, Response<EMSettingEntity> response) {
                final EMVenueModel venueModel = EMVenueModel.getInstance(app);
                venueModel.fetch(new Callback<EMVenueEntity>() {
                    @Override
                    public void onResponse(Call<EMVenueEntity> call, Response<EMVenueEntity> response) {
                        venueModel.downloadVenueImages(() -> imagesLoaded.set(true));
                    }

                    @Override
                    public void onFailure(Call<EMVenueEntity> call, Throwable t) {
                        failure.set(t);
                    }
                });
            }

            @Override
            public void onFailure(Call<EMSettingEntity> call, Throwable t) {
                failure.set(t);
            }
        });
        // Returns on success or on the first failure; the assertion message then carries that
        // failure's throwable.
        waitUntil(() -> imagesLoaded.get() || failure.get() != null);
        assertTrue("venue data loaded: " + failure.get(), imagesLoaded.get());

        // startVenumap: the booth dictionary (booth 104 is a favourite in the app's database) and the listener
        EMConstants.BOOTHS = new HashMap<>();
        EMConstants.BOOTHS.put("103", booth(103, "<p>Retro games</p>", false));
        EMConstants.BOOTHS.put("104", booth(104, "<p>Shirts</p>", true));
        EMConstants.favoriteListener = new EMPoiView.FavoriteListener() {
            @Override
            public void onClickFavorite(EMPoiView view, EMVenuePoiEntity poi) {
                // Looks up the booth by the tapped POI's id and flips its "favorite" string
                // between "true" and "false"; the id must be one of the keys above.
                HashMap<String, String> booth = EMConstants.BOOTHS.get(String.valueOf(poi.getId()));
                booth.put("favorite", String.valueOf(!Boolean.parseBoolean(booth.get("favorite"))));
                view.setFavoriteButton(poi.isFavorite());
            }
        };
        // The camera is passed as strings inside the "startup-option" bundle, with bearing fixed
        // at 0.
        Bundle bundle = new Bundle();
        bundle.putString("latitude", String.valueOf(target.latitude));
        bundle.putString("longitude", String.valueOf(target.longitude));
        bundle.putString("bearing", "0.0");
        bundle.putString("zoom", String.valueOf(zoom));
        Intent intent = new Intent(app, EMMapActivity.class);
        intent.putExtra("startup-option", bundle);

        // setup() drives the activity through create, start, resume and becoming visible.
        ActivityController<EMMapActivity> controller = Robolectric.buildActivity(EMMapActivity.class, intent).setup();
        EMMapActivity activity = controller.get();
        GoogleMap map = map(activity);
        // Exact float comparison: the requested zoom is the same float value the camera reports
        // once it has arrived.
        waitUntil(() -> map.getCameraPosition().zoom == zoom);
        settle();
        return activity;
    }

    /**
     * getMapAsync can deliver the map later on the main looper, so waitUntil idles the looper
     * until the callback has stored it.
     */
    static GoogleMap map(EMMapActivity activity) {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        fragment.getMapAsync(map::set);
        waitUntil(() -> map.get() != null);
        return map.get();
    }

    /** Taps the middle of the image of the visible marker at this position, as a finger would. */
    static void tapMarker(EMMapActivity activity, LatLng position) {
        GoogleMap map = map(activity);
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && marker.getPosition().equals(position)) {
                Bitmap icon = marker.getIcon().getBitmap(activity);
                Point p = map.getProjection().toScreenLocation(position);
                tap(activity, p.x + (0.5f - marker.getAnchorU()) * icon.getWidth(),
                        p.y + (0.5f - marker.getAnchorV()) * icon.getHeight());
                return;
            }
        }
        // Reached when no visible marker sits exactly at the position; the message lists the
        // visible positions.
        throw new AssertionError("no marker at " + position + " in " + markerPositions(map));
    }

    static void tap(EMMapActivity activity, float x, float y) {
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Both events share down time t and are 50 ms apart at one point, which the map reads as a
        // tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    static List<LatLng> markerPositions(GoogleMap map) {
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) {
                positions.add(marker.getPosition());
            }
        }
        return positions;
    }

    /** Runs the main looper (with its clock) and lets the map's and clustering's worker threads finish. */
    static void settle() {
        // 40 rounds advance the looper clock 4 s in total, with about 600 ms of real sleep for
        // other threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(15);
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        // A 20 s wall-clock limit; each round advances the looper clock 50 ms and sleeps 10 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /** Runs the check until it holds (the clustering renders on its own threads), or fails with its last error. */
    static void eventually(Runnable check) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                // Retries failed assertions until the deadline, then rethrows the latest; any
                // other exception escapes at once.
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption becomes an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Booth entries are string-to-string maps; "favorite" holds "true" or "false", which the
     * listener toggles.
     */
    private static HashMap<String, String> booth(int id, String html, boolean favourite) {
        HashMap<String, String> booth = new HashMap<>();
        booth.put("moduleId", "8");
        booth.put("contentId", "7");
        booth.put("id", String.valueOf(id));
        booth.put("html", html);
        booth.put("favorite", String.valueOf(favourite));
        return booth;
    }

    /**
     * Each POI gets one tag, and contentText joins its name and booth code, e.g. "Game Booth at
     * A-01".
     */
    private static Map<String, Object> poi(int id, String name, LatLng at, String tag, String booth, String keywords) {
        return obj("id", id, "name", name, "location", loc(at), "keywords", keywords, "tags", list(obj("name", tag)),
                "contentText", name + " at " + booth, "image", "", "booth", booth);
    }

    private static Map<String, Object> loc(LatLng at) {
        return obj("latitude", at.latitude, "longitude", at.longitude);
    }

    /**
     * Arguments alternate key, value; LinkedHashMap keeps that order in the JSON. An odd count
     * fails on the missing value.
     */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Arrays.asList gives a fixed-size list, enough for values that are only serialised.
     */
    private static List<Object> list(Object... items) {
        return Arrays.asList(items);
    }

    private static String json(Object value) {
        return new Gson().toJson(value);
    }

    /**
     * Encodes a fully transparent ARGB image of the given size as PNG bytes.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }
}
