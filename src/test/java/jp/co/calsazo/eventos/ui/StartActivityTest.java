/*
 * Drives the app's start flow end to end under Robolectric against EventosApiServer. Each test
 * fills the server's data directory with an event JSON, often with keys spliced in, before
 * launching StartActivity. follow() plays the host: it idles the main looper, builds each activity
 * the app started and tears down the ones that finished, until an activity of the wanted class is
 * up. It leaves that activity's controller in the static field controller, which later steps
 * pause, stop, restart or pass back into follow(). The tests then check views, started intents,
 * dialogs and the server's request log.
 */
package jp.co.calsazo.eventos.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.activity.StartActivity;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsRootFragment;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;
import jp.co.calsazo.eventos.ui.event.activity.EventModalActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventPasscodeActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventSplashActivity;
import jp.co.calsazo.eventos.ui.event.fragment.DigestFragment;
import jp.co.calsazo.eventos.ui.event.fragment.LinkFragment;
import jp.co.calsazo.eventos.ui.event.fragment.MenuFragment;
import jp.co.calsazo.eventos.ui.event.scene.livemap.LiveMapFragment;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleTopFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: StartActivity signs in, EventSplashActivity syncs the event from the server replacement,
 * EventRootActivity shows the event's tabs with the home tab; a tap opens another tab, a menu row pushes
 * its content into the tab (back pops it) and the home banner opens its link in a modal. With a passcode in
 * the event the splash opens the passcode gate instead, which lets only the right code through. A live map tab
 * opens the map in a modal, whose drawer turns to a place when its row is tapped. Back from the background with
 * new content on the server, the root goes through the splash again and shows the new content. Offline on the
 * first start the connection-error dialog retries once online; offline after a sync the root shows the stored
 * data. A forced update keeps its dialog up and opens the store. A failed sign-in shows the data-acquisition-failed
 * dialog, whose button starts again; once the right passcode was given, the next start goes past the gate.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartActivityTest {

    /** 1x1 PNG */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * Text of the start_event.json resource, loaded before every test; tests write it as is or
     * with keys spliced in through writeEvent().
     */
    private String event;

    /**
     * Runs before each test: writes the decoded PNG to public/i/home.png under the server's data
     * directory, creating missing parent folders first, then loads the event text.
     * getResourceAsStream resolves start_event.json relative to this class's package; if the
     * resource were absent, in would be null and readAllBytes would throw here.
     */
    @Before
    public void writeImage() throws Exception {
        File image = new File(EventosApiServer.shared().dataDir(), "public/i/home.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        try (InputStream in = getClass().getResourceAsStream("start_event.json")) {
            event = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Stores json as event 172's user data, replacing any earlier file. Every test calls it before
     * the first start, and the background test calls it again mid-run to change what the next sync
     * sees.
     */
    private static void writeEvent(String json) throws Exception {
        File file = new File(EventosApiServer.shared().dataDir(), "events/172/user_data.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startShowsTheEventsTabsAndHomeAndItsLinksOpen() throws Exception {
        writeEvent(event);
        // setup() takes StartActivity through create, start and resume; follow() then chases the
        // started activities until EventRootActivity is current.
        Activity root = follow(Robolectric.buildActivity(StartActivity.class).setup(), EventRootActivity.class);

        ViewGroup tabs = root.findViewById(R.id.tab_item_base);
        // Titles come back in the tab bar's child order, so index 1 below is Program and index 2
        // is Menu.
        assertEquals(Arrays.asList("Home", "Program", "Menu"), tabTitles(root));
        assertTrue(topFragment(root) instanceof DigestFragment);
        // The digest fragment must have built at least one block view from the event data.
        ViewGroup blocks = topFragment(root).getView().findViewById(R.id.block_list);
        assertTrue("digest blocks", blocks.getChildCount() > 0);

        // performClick runs the listener at once, but the fragment swap is posted, so idle() lets
        // the main looper carry it out before the check.
        tabs.getChildAt(1).performClick();
        idle(500);
        assertTrue(topFragment(root) instanceof ScheduleTopFragment);

        // a menu row pushes its content into the tab (show type 100)
        tabs.getChildAt(2).performClick();
        idle(500);
        // clickText clicks the Links row through its nearest ancestor with a click listener.
        clickText(topFragment(root).getView(), "Links");
        idle(500);
        // The tab's root fragment sits in layout_fragment_container, and pushed content lives in
        // its child manager, so these checks read that manager directly.
        Fragment tabRoot = ((FragmentActivity) root).getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        assertTrue(tabRoot.getChildFragmentManager().findFragmentById(R.id.layout_fragment_base) instanceof LinkFragment);
        root.onBackPressed();
        idle(500);
        assertTrue(tabRoot.getChildFragmentManager().findFragmentById(R.id.layout_fragment_base) instanceof MenuFragment);

        // the home banner opens its link in a modal (show type 102)
        tabs.getChildAt(0).performClick();
        idle(500);
        topFragment(root).getView().findViewById(R.id.banner_image).performClick();
        idle(200);
        // Robolectric records started intents instead of launching them, so the modal's intent is
        // read from the application shadow and the modal is built from it by hand.
        Intent modal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventModalActivity.class.getName(), modal.getComponent().getClassName());
        assertEquals("https://example.org/", modal.getStringExtra("INTENT_KEY_ROOT_URL"));
        Activity modalActivity = Robolectric.buildActivity(EventModalActivity.class, modal).setup().get();
        idle(500);
        assertTrue(topFragment(modalActivity) instanceof GeneralWebFragment);
    }

    @Test
    public void aPasscodeInTheEventGatesIt_aWrongCodeStops() throws Exception {
        // replaceFirst on the first brace puts the passcode keys at the front of the event's
        // top-level object and leaves the rest of the JSON as it was. The brace is escaped because
        // the pattern is a regular expression.
        writeEvent(event.replaceFirst("\\{", "{\"use_passcode_lock\":true,\"passcode_value\":\"2468\","
                + "\"passcode\":[{\"setting\":{\"placeholder\":\"Code\",\"description\":\"Members only\"}}],"));
        Activity gate = follow(Robolectric.buildActivity(StartActivity.class).setup(), EventPasscodeActivity.class);

        EditText code = gate.findViewById(R.id.passcode_inputcode);
        // 1111 differs from the passcode_value 2468 written above.
        code.setText("1111");
        gate.findViewById(R.id.btn_login).performClick();
        idle(200);
        // A wrong code shows the error dialog and starts nothing, so the gate stays the current
        // screen.
        assertEquals(gate.getString(R.string.passcode_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theLiveMapTabOpensTheMapInAModalAndAPlaceRowShowsThePlace() throws Exception {
        // Inserts a live_map tab entry with content 70 ahead of the entry with id 2, which the
        // test then expects at tab index 2. It also adds a live_map content with one venue, one
        // default floor and one Place spot named Hall A to the front of the event.
        writeEvent(event.replace("{\"id\":2,\"content_id\":40,", "{\"id\":46,\"content_id\":70,\"code\":\"live_map\","
                + "\"settings\":{\"tab_name\":\"Map\",\"is_visible\":true}},{\"id\":2,\"content_id\":40,")
                .replaceFirst("\\{", "{\"live_map\":[{\"content_id\":70,\"base\":{\"spot_name_visible\":true,\"google_map_flag\":true},"
                + "\"drawer\":{\"layout\":[{\"type\":\"place\",\"value\":\"Stages\",\"enable\":true}]},"
                + "\"live_map_venue_contents\":[{\"live_map_venue_id\":1,\"name\":\"Hall\",\"latitude\":35.6,\"longitude\":139.7,\"zoom\":17,\"rotate\":0}],"
                + "\"live_map_floor_contents\":[{\"live_map_floor_id\":11,\"live_map_venue_id\":1,\"name\":\"1F\",\"level\":1,\"is_default\":true}],"
                + "\"live_map_spot_contents\":[{\"live_map_spot_id\":101,\"live_map_floor_id\":11,\"type\":\"Place\",\"connection_id\":1,"
                + "\"name\":\"Hall A\",\"keyword\":\"hall\",\"latitude\":35.6,\"longitude\":139.7}]}],"));
        Activity root = follow(Robolectric.buildActivity(StartActivity.class).setup(), EventRootActivity.class);

        ViewGroup tabs = root.findViewById(R.id.tab_item_base);
        // A live map tab does not swap fragments in the root; its click starts EventModalActivity,
        // which is read back from the application shadow.
        tabs.getChildAt(2).performClick();
        idle(200);
        Intent modal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventModalActivity.class.getName(), modal.getComponent().getClassName());
        Activity map = Robolectric.buildActivity(EventModalActivity.class, modal).setup().get();
        // The map screen gets a longer idle of 1000 ms before its fragment is checked.
        idle(1000);
        assertTrue(topFragment(map) instanceof LiveMapFragment);

        // Clicks the Hall A row in the drawer's default list.
        clickText(map.findViewById(R.id.live_map_default_drawer_list_view), "Hall A");
        idle(1000);
        // The row's tap replaces the default list with the place's content, so the list view is
        // gone from the hierarchy afterwards.
        assertTrue(texts(map.findViewById(R.id.live_map_drawer_content_area)).contains("Hall A"));
        assertNull(map.findViewById(R.id.live_map_default_drawer_list_view));
    }

    @Test
    public void backFromTheBackgroundWithNewContentTheRootReloads() throws Exception {
        writeEvent(event);
        follow(Robolectric.buildActivity(StartActivity.class).setup(), EventRootActivity.class);

        // controller still holds the EventRootActivity that follow() reached; it goes to the
        // background before the server's data changes.
        controller.pause().stop();
        // Renames the Program tab to Sessions on the server, which is the new content the return
        // should pick up.
        writeEvent(event.replace("\"tab_name\":\"Program\"", "\"tab_name\":\"Sessions\""));
        controller.restart().resume();
        // Two follow() calls check that the splash is reached first and that a new root follows
        // it; either step missing fails after 60 seconds.
        follow(controller, EventSplashActivity.class);
        Activity root = follow(controller, EventRootActivity.class);

        ViewGroup tabs = root.findViewById(R.id.tab_item_base);
        // Index 1 is the renamed tab, so its title shows that the new root was built from the
        // rewritten data.
        assertEquals("Sessions", ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_item_title)).getText().toString());
    }

    @Test
    public void offlineOnTheFirstStartTheConnectionErrorDialogRetriesOnceOnline() throws Exception {
        writeEvent(event);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports no connection when the active network info is null; this is set
        // before the start so the first sync runs offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // follow() stops at the splash, because offline the app stays there.
        Activity splash = follow(Robolectric.buildActivity(StartActivity.class).setup(), EventSplashActivity.class);

        // awaitDialog polls, because the dialog appears only after the splash's work, not during
        // setup().
        AlertDialog dialog = awaitDialog();
        assertEquals(splash.getString(R.string.common_connection_error_subtitle), shadowOf(dialog).getTitle());
        // The network becomes a connected Wi-Fi one before the retry button is clicked, so the
        // retry can reach the server and the root follows.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(controller, EventRootActivity.class);
    }

    @Test
    public void aForcedUpdateKeepsItsDialogUpAndOpensTheStore() throws Exception {
        // Puts a force_update block with android_version_id 48, a message and a store URL at the
        // front of the event object.
        writeEvent(event.replaceFirst("\\{", "{\"force_update\":{\"android_version_id\":48,\"messages\":\"Please update\","
                + "\"android_store_url\":\"https://store.example/app\"},"));
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/app"));
        // Registers a ResolveInfo for the store's VIEW intent, so the package manager reports a
        // handler for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        follow(Robolectric.buildActivity(StartActivity.class).setup(), EventSplashActivity.class);

        AlertDialog dialog = awaitDialog();
        assertEquals("Please update", shadowOf(dialog).getMessage());
        // Cancelling must not end the update: after it, a different dialog object has to be
        // showing.
        dialog.cancel();
        idle(200);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The new dialog's positive button starts an ACTION_VIEW intent, which is checked on both
        // its data and its action.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(store.getData(), opened.getData());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
    }

    @Test
    public void aSignInFailureShowsTheDataAcquisitionFailedDialogWhoseButtonRestarts() throws Exception {
        writeEvent(event);
        // signInFailure is a static field, so it is cleared in finally, whether the assertions
        // pass or not; the restart below then signs in normally.
        FirebaseAuth.signInFailure = new IllegalStateException("refused");
        AlertDialog dialog;
        try {
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            dialog = awaitDialog();
            assertEquals(start.getString(R.string.common_data_acquisition_failed), shadowOf(dialog).getTitle());
            // On failure nothing is launched, so the dialog is the only way forward.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            FirebaseAuth.signInFailure = null;
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        // The button starts StartActivity again. With the failure cleared, that restart intent is
        // followed to the root.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        follow(Robolectric.buildActivity(StartActivity.class, restart).setup(), EventRootActivity.class);
    }

    @Test
    public void afterTheRightPasscodeTheNextStartSkipsTheGate() throws Exception {
        // Same passcode setup as the gate test, without the description.
        writeEvent(event.replaceFirst("\\{", "{\"use_passcode_lock\":true,\"passcode_value\":\"2468\","
                + "\"passcode\":[{\"setting\":{\"placeholder\":\"Code\"}}],"));
        Activity gate = follow(Robolectric.buildActivity(StartActivity.class).setup(), EventPasscodeActivity.class);
        ((EditText) gate.findViewById(R.id.passcode_inputcode)).setText("2468");
        gate.findViewById(R.id.btn_login).performClick();
        follow(controller, EventRootActivity.class);
        // The root is destroyed so that the next start begins from a fresh StartActivity.
        controller.pause().stop().destroy();

        // Records the simple name of every activity created from here on, in creation order; only
        // onActivityCreated does anything.
        List<String> passed = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { passed.add(activity.getClass().getSimpleName()); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        follow(Robolectric.buildActivity(StartActivity.class).setup(), EventRootActivity.class);
        // The exact list shows that no EventPasscodeActivity was created on the second start.
        assertEquals(Arrays.asList("StartActivity", "EventSplashActivity", "EventRootActivity"), passed);
    }

    @Test
    public void offlineAfterASyncTheRootShowsTheStoredData() throws Exception {
        writeEvent(event);
        follow(Robolectric.buildActivity(StartActivity.class).setup(), EventRootActivity.class);
        // The first run's root is destroyed before going offline, so the next start has only what
        // the app kept from the sync.
        controller.pause().stop().destroy();

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // Size of the server's request log before the offline start; only the requests after this
        // index are checked below.
        int requests = EventosApiServer.shared().requests().size();
        Activity root = follow(Robolectric.buildActivity(StartActivity.class).setup(), EventRootActivity.class);
        assertEquals(Arrays.asList("Home", "Program", "Menu"), tabTitles(root));
        assertTrue(topFragment(root) instanceof DigestFragment);
        // no sync went out (a late request of the first run, such as an image, may still land)
        List<String> all = new ArrayList<>(EventosApiServer.shared().requests());
        for (String request : all.subList(requests, all.size())) {
            // The pattern is anchored at the end of the path, so a request ending in
            // /events/172/user_data matches, while other paths such as image files do not.
            assertFalse(request, request.matches(".*/events/172/(language|contents_updated|user_data)$"));
        }
    }

    /**
     * Reads each tab's title from its tab_item_title view in child order; a tab without that view
     * would throw a NullPointerException.
     */
    private static List<String> tabTitles(Activity root) {
        ViewGroup tabs = root.findViewById(R.id.tab_item_base);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Idles the main looper in 200 ms steps until Robolectric has recorded an alert dialog or 60
     * seconds of wall time have passed. On timeout it returns null, so the caller fails when it
     * first uses the dialog.
     */
    private static AlertDialog awaitDialog() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < deadline) {
            idle(200);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Walks the hierarchy depth first and clicks each TextView whose text equals text exactly,
     * through its nearest ancestor with a click listener. Siblings are still searched after a
     * match, so every matching row is clicked. A match with no such ancestor makes the climb end
     * in an exception.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.hasOnClickListeners()) {
                clickable = (View) clickable.getParent();
            }
            clickable.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * The container holds a ContentsRootFragment whose getTopFragment() gives the content
     * currently shown; any other fragment there fails the cast.
     */
    private static Fragment topFragment(Activity activity) {
        Fragment root = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        return ((ContentsRootFragment) root).getTopFragment();
    }

    /** The controller of the activity follow() arrived at */
    private static ActivityController<? extends Activity> controller;

    /**
     * Runs the main looper, doing the host's part: starts each activity the app starts and takes each one that
     * finished through pause, stop and destroy, until an activity of the target class is up
     */
    static Activity follow(ActivityController<? extends Activity> start, Class<? extends Activity> target) throws Exception {
        // start is stored first, so callers can pass the shared controller back in and continue
        // from the current screen.
        controller = start;
        long deadline = System.currentTimeMillis() + 60_000;
        // Only the newest controller's activity is tested against target, and each pass takes at
        // most one started intent. If start already shows target, the loop is skipped.
        while (!target.isInstance(controller.get())) {
            if (System.currentTimeMillis() > deadline) {
                // The failure message lists the visible texts of the stuck screen, showing where
                // the flow stopped.
                fail("stayed on " + controller.get().getClass().getSimpleName() + ": " + texts(controller.get().getWindow().getDecorView()));
            }
            idle(200);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                ActivityController<? extends Activity> previous = controller;
                controller = Robolectric.buildActivity(type, next).setup();
                // An activity that is not finishing stays alive behind the new one; a finishing
                // one is taken through pause, stop and destroy.
                if (previous.get().isFinishing()) {
                    previous.pause().stop().destroy();
                }
            }
        }
        // A last 500 ms idle lets the target's posted work run before callers inspect it.
        idle(500);
        return controller.get();
    }

    static void idle(long millis) throws InterruptedException {
        // The 20 ms of real sleep gives background threads time to progress. idleFor then advances
        // the main looper's clock by millis and runs every task due in that span.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Collects the text of each visible TextView in depth-first order. Hidden TextViews are
     * skipped, but a hidden ViewGroup is still walked.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
