/*
 * Runs EventContentUpdater under Robolectric against the shared EventosApiServer, using an event
 * 172 whose user_data.json each test writes into the server's data directory. Setup empties the
 * event directory, writes the two tab icons and reports a connected Wi‑Fi network. sync() prepares
 * the database and start flag, runs the updater and collects every state until one of the finish
 * states arrives. The tests then read the stored tabs, schedules, booths and icons back through
 * the workers and the file loader. They compare the server's request log before and after a second
 * sync, check which database name is current after a change or a failed import, and check the
 * Firebase sign-in path for a returning user.
 */
package jp.co.calsazo.eventos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;

import com.auth0.android.jwt.JWT;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.module.Firebase;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.db.base.EventosDatabase;
import jp.co.calsazo.eventos.db.event.EventContentUpdater;
import jp.co.calsazo.eventos.db.event.EventContentUpdater.State;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.db.event.worker.TabWorker;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.model.event.TabItemModel;
import jp.co.calsazo.eventos.server.EventosApiServer;

/**
 * Event contents sync: EventContentUpdater, run as EventSplashActivity runs it, against the API server
 * replacement on an event this test writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class EventContentSyncTest {

    /**
     * Decoded with flags 0, the DEFAULT mode; the same bytes serve as both tab icons and are
     * compared byte for byte after download.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);

    /**
     * Fetched again in each setUp from EventosApiServer.shared(), so all tests share one server
     * and its request log keeps growing across tests.
     */
    private static EventosApiServer server;
    private File eventDir;

    @Before
    public void setUp() throws Exception {
        server = EventosApiServer.shared();
        // Only entries directly inside the directory are deleted, so a test never sees the
        // previous test's user_data.json.
        eventDir = new File(server.dataDir(), "events/172");
        eventDir.mkdirs();
        for (File file : eventDir.listFiles()) {
            file.delete();
        }
        File images = new File(server.dataDir(), "public/images");
        images.mkdirs();
        // These two paths must match the tab_icon_url values in event(), or the icon downloads
        // have nothing to serve.
        Files.write(new File(images, "tab_schedule.png").toPath(), PNG);
        Files.write(new File(images, "tab_booth.png").toPath(), PNG);
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The environment is set to report an active, connected Wi‑Fi network during the sync.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void syncStoresTheEventAndASecondSyncOfUnchangedDataDownloadsNothing() throws Exception {
        // Booth B (301) is written before Booth A (302), so the order checked below is not simply
        // the written order.
        writeEvent(booth(301, "Booth B", "b"), booth(302, "Booth A", "a"));

        assertEquals(State.FINISH_SUCCESS, last(sync()));

        // Tabs come back in listed order; module_id 9 is the schedule tab's "id" in event(), not
        // its content_id 20.
        List<TabItemModel> tabs = new TabWorker().getTab();
        assertEquals(2, tabs.size());
        assertEquals("Program", tabs.get(0).title);
        assertEquals(9, tabs.get(0).module_id);
        assertEquals("Exhibitors", tabs.get(1).title);
        // Content 20 holds the two schedules 100 and 101.
        List<ScheduleDetailModel> schedules = new ScheduleWorker().getContents(-1, 20);
        assertEquals(2, schedules.size());
        List<BoothDetailModel> booths = new BoothWorker().getContentsByBoothIds(30, new int[]{301, 302});
        // Booth A comes first although it was written second.
        assertEquals("Booth A", booths.get(0).title);
        assertEquals("Booth B", booths.get(1).title);
        // targetFile maps the icon URL path to the local file the download wrote.
        assertArrayEquals(PNG, Files.readAllBytes(new EventFileLoader().targetFile("/images/tab_schedule.png").toPath()));
        assertArrayEquals(PNG, Files.readAllBytes(new EventFileLoader().targetFile("/images/tab_booth.png").toPath()));

        // Snapshot of the request count; only requests made after it belong to the second sync.
        int requests = server.requests().size();
        List<State> second = sync();
        List<String> secondRequests = server.requests().subList(requests, server.requests().size());
        assertEquals(State.FINISH_SUCCESS, last(second));
        // With unchanged data, the user data step is never reached: exactly two requests, the
        // second ending in /contents_updated.
        assertFalse(second.contains(State.START_GET_USERDATA));
        assertEquals(2, secondRequests.size());
        assertTrue(secondRequests.get(1).endsWith("/contents_updated"));
    }

    @Test
    public void changedDataIsStoredAgainWithoutFetchingTheImagesAlreadyKept() throws Exception {
        writeEvent(booth(301, "Booth B", "b"));
        assertEquals(State.FINISH_SUCCESS, last(sync()));
        // The database name is recorded to show that a changed import switches to another
        // database.
        String firstDb = EVPreference.getCurrentDatabaseName(context());

        writeEvent(booth(301, "Booth B", "b"), booth(303, "Booth C", "c"));
        int requests = server.requests().size();
        assertEquals(State.FINISH_SUCCESS, last(sync()));

        List<String> later = server.requests().subList(requests, server.requests().size());
        // Three requests, the third being /user_data, and no icon requests, because both icons are
        // already kept; the list is printed if the check fails.
        assertTrue(later.toString(), later.get(2).endsWith("/user_data"));
        assertEquals(3, later.size());
        assertFalse(firstDb.equals(EVPreference.getCurrentDatabaseName(context())));
        // Booths 301 and 303 are both present after the second import.
        assertEquals(2, new BoothWorker().getContents(30).size());
        assertTrue(new EventFileLoader().targetFile("/images/tab_booth.png").exists());
    }

    @Test
    public void contentsThatCannotBeImportedLeaveThePreviousContents() throws Exception {
        writeEvent(booth(301, "Booth B", "b"));
        assertEquals(State.FINISH_SUCCESS, last(sync()));
        String firstDb = EVPreference.getCurrentDatabaseName(context());

        // a module-code key that holds an object instead of an array aborts the import
        Files.write(new File(eventDir, "user_data.json").toPath(),
                event(booth(301, "Booth B", "b")).replace("\"place\":[", "\"division\":{},\"place\":[")
                        .getBytes(StandardCharsets.UTF_8));
        // The altered file must end the sync in FINISH_FAILED.
        assertEquals(State.FINISH_FAILED, last(sync()));

        // The current database name stays the one the first sync wrote.
        assertEquals(firstDb, EVPreference.getCurrentDatabaseName(context()));
        // Reset before reading, as sync() also does before each run.
        EventosDatabase.resetEventDatabaseObject();
        assertEquals("Booth B", new BoothWorker().getContents(30).get(0).title);
    }

    @Test
    public void aUserWhoseSignInIsLostSignsInAgainWithTheServersCustomToken() throws Exception {
        // A stored id and an unexpired token describe a user who signed in before.
        EVPreference.putFirebaseId(context(), "returning0user");
        EVPreference.putFirebaseToken(context(), idToken("returning0user"));
        final List<String> tokens = new ArrayList<>();
        Firebase.signIn(new Firebase.SignInListener() {
            @Override
            public void onSuccess(String token) {
                tokens.add(token);
            }

            @Override
            public void onFail() {
                tokens.add("failed");
            }
        });
        await(() -> !tokens.isEmpty());

        // The server must receive the custom-token request for this user and event 172.
        assertTrue(server.requests().contains("GET /api/users/returning0user/events/172/custom_token"));
        assertEquals("returning0user", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("returning0user", new JWT(tokens.get(0)).getSubject());
        // The token returned to the listener is also the one stored in preferences.
        assertEquals(tokens.get(0), EVPreference.getFirebaseToken(context()));
    }

    /** Runs the contents update as EventSplashActivity does and returns the states it went through */
    private List<State> sync() throws InterruptedException {
        // These three calls give each run the same starting state, so a second sync in one test
        // behaves like a fresh start.
        EventosDatabase.deletionDueDifferenceContentDatabase(EVPreference.getCurrentDatabaseName(context()));
        EventosDatabase.resetEventDatabaseObject();
        EVPreference.putAppStartFlag(context(), true);
        final List<State> states = new ArrayList<>();
        new EventContentUpdater(new EventContentUpdater.ContentUpdaterListener() {
            @Override
            public void stateUpdate(State state) {
                states.add(state);
            }

            @Override
            public void imageDownloaded(String fileName, int count, int cur) {
            }

            @Override
            public boolean isFinish() {
                // Answers false every time.
                return false;
            }
        }).start();
        // If neither finish state arrives, await returns after its 30 seconds without failing; the
        // list then ends in another state and the caller's assertion on last() fails instead.
        await(() -> states.contains(State.FINISH_SUCCESS) || states.contains(State.FINISH_FAILED));
        return states;
    }

    /** Runs the main looper until the condition holds (the HTTP calls answer on the main thread) */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Returns silently at the deadline rather than failing, leaving the caller's assertions to
        // report the timeout.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** An unexpired ID token of the uid, as the app keeps it */
    private static String idToken(String uid) {
        // The expiry is one hour past the current time in seconds; if currentTimeMillis gave 5000,
        // exp would be 5 + 3600 = 3605.
        String payload = "{\"sub\":\"" + uid + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // URL-safe, unwrapped and unpadded Base64 encodes each part; the third segment is a fixed
        // string rather than a computed signature.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".c2ln";
    }

    private static State last(List<State> states) {
        // An empty list makes get(-1) throw IndexOutOfBoundsException.
        return states.get(states.size() - 1);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private void writeEvent(String... booths) throws Exception {
        // Overwrites any earlier user_data.json with UTF-8 bytes.
        Files.write(new File(eventDir, "user_data.json").toPath(), event(booths).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds one booth with a fixed updated_at and a title item whose phonetic value is the given
     * kana.
     */
    private static String booth(int id, String title, String kana) {
        return "{\"booth_id\":" + id + ",\"output_html\":\"<p>" + title + "</p>\",\"updated_at\":\"2024-05-01 10:00:00\","
                + "\"items\":[{\"type\":\"title\",\"value\":\"" + title + "\",\"phonetic\":\"" + kana + "\"}]}";
    }

    /**
     * Tab content 1 lists the schedule tab (id 9, content 20) and the booth tab (id 8, content
     * 30). Schedule content 20 holds two sessions at place 1, booth content 30 the given booths,
     * and place content 21 place 1. With no booths, booth_contents is an empty array.
     */
    private static String event(String... booths) {
        return "{\"tab\":[{\"content_id\":1,\"tab_contents\":["
                + "{\"id\":9,\"content_id\":20,\"code\":\"schedule\",\"settings\":{\"tab_name\":\"Program\","
                + "\"tab_icon_url\":\"/images/tab_schedule.png\",\"is_visible\":true}},"
                + "{\"id\":8,\"content_id\":30,\"code\":\"booth\",\"settings\":{\"tab_name\":\"Exhibitors\","
                + "\"tab_icon_url\":\"/images/tab_booth.png\",\"is_visible\":true}}]}],"
                + "\"schedule\":[{\"content_id\":20,\"base\":{\"division_ids\":[],\"layout\":[]},\"schedule_contents\":["
                + "{\"schedule_id\":100,\"output_html\":\"<p>Keynote</p>\",\"items\":[{\"type\":\"title\",\"value\":\"Keynote\"},"
                + "{\"type\":\"held_datetime\",\"start_date\":\"2024-06-01 10:00:00\",\"end_date\":\"2024-06-01 11:00:00\"},"
                + "{\"type\":\"place\",\"ids\":[1]}]},"
                + "{\"schedule_id\":101,\"output_html\":\"<p>Panel</p>\",\"items\":[{\"type\":\"title\",\"value\":\"Panel\"},"
                + "{\"type\":\"held_datetime\",\"start_date\":\"2024-06-01 13:00:00\",\"end_date\":\"2024-06-01 14:00:00\"},"
                + "{\"type\":\"place\",\"ids\":[1]}]}]}],"
                + "\"booth\":[{\"content_id\":30,\"base\":{\"division_ids\":[],\"layout\":[]},\"booth_contents\":["
                + String.join(",", booths) + "]}],"
                + "\"place\":[{\"content_id\":21,\"place_contents\":[{\"place_id\":1,\"priority\":1,\"output_html\":\"\","
                + "\"items\":{\"name\":\"Hall A\"}}]}]}";
    }
}
