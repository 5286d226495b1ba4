package jp.co.calsazo.eventos.ui.event.scene.livemap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.TreeSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.activity.StartActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventModalActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.marker.GmsMarkerInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live map (module 46) from the running app: StartActivity → the event's "Map" tab opens it in a modal, on an
 * event with one venue of two floors whose tiles come as zips from the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiveMapTest {

    /** 1x1 PNGs: red for floor 11 and the images, blue for floor 12 */
    private static final byte[] RED = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
    private static final byte[] BLUE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");
    /** The tile of the venue (35.6, 139.7) at zoom 18 */
    private static final int Z = 18;
    /**
     * Web Mercator tile at zoom 18, with 2^18 = 262144 tiles per side: x = floor((139.7 + 180) /
     * 360 × 262144) = 232798.
     */
    private static final int X = (int) Math.floor((139.7 + 180) / 360 * (1 << Z));
    /**
     * y from latitude 35.6 by the same projection: floor((1 − ln(tan φ + 1/cos φ) / π) / 2 × 2^Z).
     * The zips, the cache paths and tile() all use X, Y and Z, so change them together.
     */
    private static final int Y = (int) Math.floor((1 - Math.log(Math.tan(Math.toRadians(35.6)) + 1 / Math.cos(Math.toRadians(35.6))) / Math.PI) / 2 * (1 << Z));

    private EventosApiServer server;
    private File data;

    @Before
    public void writeEvent() throws Exception {
        server = EventosApiServer.shared();
        // Set before any activity starts, so the app's live map downloads go to the local server
        // holding the zips written below.
        System.setProperty("eventos.livemap.cdn.url", server.url());
        data = server.dataDir();
        // Event 172's data comes from the test resource; the cache path checked later is keyed by
        // the same id.
        File event = new File(data, "events/172/user_data.json");
        event.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("livemap_event.json")) {
            Files.write(event.toPath(), in.readAllBytes());
        }
        // The venue, wc, food and guide images are all the red PNG.
        for (String image : new String[]{"venue", "wc", "food", "guide"}) {
            write("public/lm/" + image + ".png", RED);
        }
        // One zip per floor, version v1: floor 11 holds red tiles and floor 12 blue ones, so a
        // tile's bytes show which floor is on screen.
        write("public/lm/f11_v1.zip", tileZip(RED));
        write("public/lm/f12_v1.zip", tileZip(BLUE));
    }

    @Test
    public void firstOpenDownloadsAndUnpacksSecondUsesTheDiskAFailedDownloadAsksToRetry() throws Exception {
        // Removing floor 12's zip makes the first download fail. That must bring up the retry
        // dialog while the loading fragment stays.
        new File(data, "public/lm/f12_v1.zip").delete();
        Activity root = follow(Robolectric.buildActivity(StartActivity.class).setup().get(), EventRootActivity.class);

        Activity modal = openMapTab(root);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(find(modal, LiveMapLoadingFragment.class) != null);
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "172/live_map");
        assertFalse("a failed zip is not kept", new File(cache, "f12_v1.zip").exists());

        // the zip appears on the server: retry downloads it, unpacks both floors and starts the map
        write("public/lm/f12_v1.zip", tileZip(BLUE));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> find(modal, LiveMapLoadingFragment.class) == null);
        GoogleMap map = map(modal);
        waitFor(() -> !map.getMarkers().isEmpty());
        // the zips stay in the cache, unpacked per language and floor
        assertTrue(new File(cache, "f11_v1.zip").isFile() && new File(cache, "f12_v1.zip").isFile());
        // The first directory under the cache is the language folder; only one language is
        // unpacked here.
        String lang = cache.list((dir, name) -> new File(dir, name).isDirectory())[0];
        assertArrayEquals(RED, Files.readAllBytes(new File(cache, lang + "/11/" + Z + "/" + X + "/" + Y + ".png").toPath()));
        assertArrayEquals(BLUE, Files.readAllBytes(new File(cache, lang + "/12/" + Z + "/" + X + "/" + Y + ".png").toPath()));

        // second open: nothing more to download, the map starts at once
        modal.finish();
        // Counted before the second open; an unchanged count proves the cached zips were reused.
        int zipsBefore = zipRequests();
        Activity again = openMapTab(root);
        // No loading fragment at all: with the tiles on disk the map starts at once.
        assertTrue(find(again, LiveMapLoadingFragment.class) == null);
        GoogleMap map2 = map(again);
        waitFor(() -> !map2.getMarkers().isEmpty());
        assertEquals(zipsBefore, zipRequests());
    }

    @Test
    public void tilesAndMarkersOfTheShownFloorFloorSwitchAndMarkerTaps() throws Exception {
        Activity root = follow(Robolectric.buildActivity(StartActivity.class).setup().get(), EventRootActivity.class);
        Activity modal = openMapTab(root);
        GoogleMap map = openedMap(modal);

        // floor 1F (the default) is shown: its tiles, its spots; of the two purposes on one point one is hidden
        assertArrayEquals(RED, tile(map));
        assertSpots(map, 101, 102, 103, 105);

        // the guide pin opens the guide over the map; its close button goes back
        tap(modal, map, 105);
        LiveMapGuideFragment guide = find(modal, LiveMapGuideFragment.class);
        assertTrue(guide != null);
        guide.getView().findViewById(R.id.close).performClick();
        idle(300);
        assertTrue(find(modal, LiveMapGuideFragment.class) == null);

        // a booth marker opens the booth's drawer and turns selected, a place marker the place's drawer
        tap(modal, map, 101);
        assertTrue(drawerTexts(modal).toString(), drawerTexts(modal).containsAll(Arrays.asList("Alpha Booth", "Booth", "Games")));
        // A z-index of 30 marks the selected icon.
        assertTrue(((GmsMarkerInfo) markerOf(map, 101).getTag()).getMarker().getZIndex() == 30f);
        tap(modal, map, 102);
        assertTrue(drawerTexts(modal).toString(), drawerTexts(modal).contains("Hall A"));

        // the floor list switches to 2F: its tiles and its spot only (once the camera and the markers settled:
        // GmsMarkers drops a marker update asked for while another one runs)
        settle(map);
        ListView floors = modal.findViewById(R.id.floor_select_list_view);
        // The floor list holds only the other floor, 2F, at row 0.
        assertEquals(Arrays.asList("2F"), texts(floors.getChildAt(0)));
        floors.performItemClick(floors.getChildAt(0), 0, 0);
        idle(700);
        assertArrayEquals(BLUE, tile(map));
        assertSpots(map, 106);
    }

    @Test
    public void drawerFiltersTheMarkersAndBackStepsThroughTheActions() throws Exception {
        Activity root = follow(Robolectric.buildActivity(StartActivity.class).setup().get(), EventRootActivity.class);
        Activity modal = openMapTab(root);
        GoogleMap map = openedMap(modal);
        assertSpots(map, 101, 102, 103, 105);

        List<View> rows = drawerRows(modal);
        // purposes (icons), recommended, categories and places, no favourites yet
        assertEquals(Arrays.asList("Picks", "Booth", "B-01", "Categories", "●", "Games", "●", "Books", "Stages", "●", "Stage A"),
                rowTexts(rows));

        // a purpose turns its spots selected (each step whose markers are read waits for the markers to settle first:
        // GmsMarkers drops a marker update asked for while another one runs)
        settle(map);
        RecyclerView purposes = rows.get(0).findViewById(R.id.recycler_view);
        assertEquals(2, purposes.getAdapter().getItemCount());
        purposes.getChildAt(0).performClick();
        idle(300);
        assertSpots(map, 101, 102, 103, 105);
        // The first purpose keeps all spots shown and raises 103 to the selected z-index of 30.
        assertTrue(((GmsMarkerInfo) markerOf(map, 103).getTag()).getMarker().getZIndex() == 30f);

        // a category lists its booths and leaves only their markers
        settle(map);
        click(drawerRows(modal), "Games");
        assertEquals(Arrays.asList("Booth", "A-01", "Games"), rowTexts(drawerRows(modal)));
        assertSpots(map, 101, 103, 105);

        // a booth of the list opens its drawer; it becomes a favourite
        click(drawerRows(modal), "A-01");
        assertTrue(drawerTexts(modal).contains("Alpha Booth"));
        modal.findViewById(R.id.favorite_check).performClick();
        idle(500);

        // back: the category list, then the top drawer, now with the favourite, and all markers
        modal.onBackPressed();
        idle(500);
        assertEquals(Arrays.asList("Booth", "A-01", "Games"), rowTexts(drawerRows(modal)));
        settle(map);
        modal.onBackPressed();
        idle(500);
        assertEquals(Arrays.asList("Picks", "Booth", "B-01", "Categories", "●", "Games", "●", "Books", "Stages", "●", "Stage A",
                "Favourites", "Booth", "A-01"), rowTexts(drawerRows(modal)));
        // Making A-01 a favourite posted to the favourites path of content 30.
        assertEquals("/api/portals/104/events/172/contents/30/favorites", server.posted().get(server.posted().size() - 1).path);
        assertSpots(map, 101, 102, 103, 105);
        modal.onBackPressed();
        idle(300);
        // The third back, with the top drawer shown, finishes the modal.
        assertTrue(modal.isFinishing());
    }

    @Test
    public void searchFindsAndShowsASpotAndKeepsTheWordInTheHistory() throws Exception {
        Activity root = follow(Robolectric.buildActivity(StartActivity.class).setup().get(), EventRootActivity.class);
        Activity modal = openMapTab(root);
        GoogleMap map = openedMap(modal);

        // focus: the (empty) history; typing: the candidates
        EditText search = modal.findViewById(R.id.live_map_search_edit_text);
        search.requestFocus();
        idle(300);
        assertEquals(Arrays.asList("[Search history]"), searchLists(modal));
        search.setText("beta");
        idle(300);
        // Each list's rows print as one bracketed string: the empty history, then the single
        // candidate B-01.
        assertEquals(Arrays.asList("[Search history]", "[B-01]"), searchLists(modal));

        // search: the one booth found opens in the drawer, its marker on its floor (2F) turns selected
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(500);
        assertTrue(drawerTexts(modal).toString(), drawerTexts(modal).contains("Beta Booth"));
        // Beta Booth is on 2F, so the search switches the floor: blue tiles and only spot 106.
        assertArrayEquals(BLUE, tile(map));
        assertSpots(map, 106);
        assertTrue(((GmsMarkerInfo) markerOf(map, 106).getTag()).getMarker().getZIndex() == 30f);

        // the word is in the history (the user DB) the next time the search bar gets the focus; a tap on it searches again
        search.clearFocus();
        search.setText("");
        idle(300);
        search.requestFocus();
        idle(300);
        assertEquals(Arrays.asList("[Search history, beta, Clear search history]"), searchLists(modal));
        ListView history = (ListView) ((ViewGroup) modal.findViewById(R.id.live_map_search_list_area)).getChildAt(0);
        // Row 1 is the word itself; row 0 is the header and row 2 the clear action.
        history.getAdapter().getView(1, null, history).performClick();
        idle(300);
        assertEquals("beta", search.getText().toString());
        assertEquals(Arrays.asList("[Search history, beta, Clear search history]", "[B-01]"), searchLists(modal));
    }

    @Test
    public void theCurrentLocationButtonCentresTheMapOnTheUsersPosition() throws Exception {
        // Permissions and a GPS fix are set before the app starts, so the map has a position on
        // first open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.6004);
        here.setLongitude(139.7003);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        Activity root = follow(Robolectric.buildActivity(StartActivity.class).setup().get(), EventRootActivity.class);
        Activity modal = openMapTab(root);
        GoogleMap map = openedMap(modal);
        assertTrue(map.isMyLocationEnabled());
        // the map's GPS log went to the server with the position
        assertEquals("{\"latitude\":35.600400, \"longitude\":139.700300 }", server.posted().get(server.posted().size() - 1).body);

        modal.findViewById(R.id.current_location_button).performClick();
        // The 1500 ms let the camera move finish.
        idle(1500);
        // Coordinates are compared within 1e-6 degrees.
        assertEquals(35.6004, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(139.7003, map.getCameraPosition().target.longitude, 1e-6);
    }

    // ---- helpers ----


    /** Waits for the download and the map's markers after the camera settled, and returns the map */
    private static GoogleMap openedMap(Activity modal) throws Exception {
        // The map fragment is only checked once the loading fragment is gone; while loading there
        // is no map yet.
        waitFor(() -> find(modal, LiveMapLoadingFragment.class) == null && find(modal, SupportMapFragment.class) != null);
        GoogleMap map = map(modal);
        // One tile overlay (the shown floor) and at least one marker; the extra 1.5 s lets the
        // camera settle before markers are read.
        waitFor(() -> map.getTileOverlays().size() == 1 && !map.getMarkers().isEmpty());
        idle(1500);
        return map;
    }



    /** The texts of the rows of the search layer's lists (history, candidates) */
    private static List<String> searchLists(Activity modal) {
        // Only ListView children count, and each list becomes one string such as "[Search history,
        // beta, Clear search history]".
        ViewGroup area = modal.findViewById(R.id.live_map_search_list_area);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < area.getChildCount(); i++) {
            if (area.getChildAt(i) instanceof ListView) {
                ListView list = (ListView) area.getChildAt(i);
                List<View> rows = new ArrayList<>();
                // Rows come from the adapter, not from laid-out children, so rows off screen are
                // included.
                for (int j = 0; j < list.getAdapter().getCount(); j++) {
                    rows.add(list.getAdapter().getView(j, null, list));
                }
                texts.add(rowTexts(rows).toString());
            }
        }
        return texts;
    }

    /** The rows of the drawer's list, each made by its adapter and laid out */
    private static List<View> drawerRows(Activity modal) {
        ListView list = modal.findViewById(R.id.live_map_drawer_content_area).findViewById(R.id.live_map_default_drawer_list_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Laid out at 720 px wide with free height. A RecyclerView inside a row creates its
            // child views only during layout, and purposes.getChildAt(0) relies on that.
            row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, 720, row.getMeasuredHeight());
            rows.add(row);
        }
        return rows;
    }

    private static List<String> rowTexts(List<View> views) {
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            texts.addAll(texts(view));
        }
        return texts;
    }

    /** Clicks the row showing this text */
    private static void click(List<View> rows, String text) throws Exception {
        for (View row : rows) {
            if (texts(row).contains(text)) {
                row.performClick();
                idle(500);
                return;
            }
        }
        // Failing with the texts present makes a wrong label easy to see.
        throw new AssertionError(text + " not in " + rowTexts(rows));
    }

    /** The shown icon marker of a spot */
    private static Marker markerOf(GoogleMap map, int spotId) {
        for (Marker marker : map.getMarkers()) {
            // Only visible markers with a z-index above 10 and a GmsMarkerInfo tag count as spot
            // icons.
            if (marker.isVisible() && marker.getZIndex() > 10 && marker.getTag() instanceof GmsMarkerInfo
                    && ((GmsMarkerInfo) marker.getTag()).getSpotId() == spotId) {
                return marker;
            }
        }
        throw new AssertionError("spot " + spotId + " not shown");
    }

    /** Taps the map's view on a spot's icon */
    private static void tap(Activity modal, GoogleMap map, int spotId) throws Exception {
        // A real down/up pair, 50 ms apart, at the marker's screen point on the map view, so the
        // map's own click handling runs.
        Point point = map.getProjection().toScreenLocation(markerOf(map, spotId).getPosition());
        View surface = find(modal, SupportMapFragment.class).getView();
        long time = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        idle(500);
    }

    private static List<String> drawerTexts(Activity modal) {
        return texts(modal.findViewById(R.id.live_map_drawer_content_area));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and their subtrees give no text; texts come in view-tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The tile of the shown floor overlay at the venue */
    private static byte[] tile(GoogleMap map) {
        assertEquals(1, map.getTileOverlays().size());
        // Asks the provider directly for the venue tile, so the bytes show which floor's zip backs
        // the overlay.
        return map.getTileOverlays().get(0).getTileProvider().getTile(X, Y, Z).data;
    }

    /** Waits until the icons of just these spots show (the map updates them on other threads) */
    private static void assertSpots(GoogleMap map, Integer... spotIds) throws Exception {
        // Polled because markers update on other threads; after 10 s the assertEquals fails
        // showing both lists.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shownSpots(map).equals(Arrays.asList(spotIds))) {
            if (System.currentTimeMillis() > deadline) {
                assertEquals(Arrays.asList(spotIds), shownSpots(map));
            }
            idle(100);
        }
    }

    /** Runs the looper, with real time for the map's marker threads, until the shown spots stay the same for a second */
    private static void settle(GoogleMap map) throws Exception {
        List<Integer> last = null;
        int same = 0;
        // Ten equal readings in a row, each after a 100 ms real sleep, make one steady second; any
        // change resets the count.
        while (same < 10) {
            Thread.sleep(100);
            idle(100);
            List<Integer> now = shownSpots(map);
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    /** Ids of the spots whose icon shows */
    private static List<Integer> shownSpots(GoogleMap map) {
        // The TreeSet sorts the ids and merges duplicates, so callers must pass the ids in
        // ascending order.
        TreeSet<Integer> ids = new TreeSet<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && marker.getZIndex() > 10 && marker.getTag() instanceof GmsMarkerInfo) {
                ids.add(((GmsMarkerInfo) marker.getTag()).getSpotId());
            }
        }
        return new ArrayList<>(ids);
    }

    private int zipRequests() {
        int count = 0;
        for (String request : server.requests()) {
            // Every request path ending in .zip counts, whatever the floor.
            if (request.endsWith(".zip")) {
                count++;
            }
        }
        return count;
    }

    private static byte[] tileZip(byte[] png) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Directory entries come before the file, in the layout z/x/y.png, the same layout the
            // cache holds per language and floor.
            zip.putNextEntry(new ZipEntry(Z + "/"));
            zip.putNextEntry(new ZipEntry(Z + "/" + X + "/"));
            zip.putNextEntry(new ZipEntry(Z + "/" + X + "/" + Y + ".png"));
            zip.write(png);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private void write(String path, byte[] bytes) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** Taps the "Map" tab and brings up the modal it starts */
    private static Activity openMapTab(Activity root) throws Exception {
        ViewGroup tabs = root.findViewById(R.id.tab_item_base);
        // Tab index 1 is the Map tab in this event.
        tabs.getChildAt(1).performClick();
        idle(200);
        // The tab only records the started intent; the modal is built here from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventModalActivity.class.getName(), next.getComponent().getClassName());
        Activity modal = Robolectric.buildActivity(EventModalActivity.class, next).setup().get();
        idle(500);
        return modal;
    }

    private static GoogleMap map(Activity modal) throws Exception {
        SupportMapFragment mapFragment = find(modal, SupportMapFragment.class);
        // A one-element array lets the callback set the result. The callback runs on the main
        // looper, which waitFor idles.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The fragment of this type shown anywhere in the activity, or null */
    private static <T extends Fragment> T find(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            // Depth-first over added fragments and their children, and the first match wins;
            // fragments not added are skipped along with their children.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 20 s of real time; each round runs the looper for 100 ms.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            idle(100);
        }
    }

    /** Runs the main looper, starting each activity the app starts, until one of the target class is up */
    private static Activity follow(Activity current, Class<? extends Activity> target) throws Exception {
        // 60 s for the whole start chain.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!target.isInstance(current)) {
            if (System.currentTimeMillis() > deadline) {
                fail("stayed on " + current.getClass().getSimpleName());
            }
            idle(200);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Robolectric records started intents without creating activities, so each one is
                // created and set up here in turn.
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        idle(500);
        return current;
    }

    private static void idle(long millis) throws InterruptedException {
        // The short real sleep gives worker threads time to post to the main looper; idleFor then
        // runs whatever falls due within the given looper time.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
