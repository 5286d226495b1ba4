/*
 * Tests what the portal does after start-up: refreshing the events when the home is shown again,
 * checking for new content when the app returns to the foreground, and re-syncing after a language
 * change. Each test starts the portal through PortalTestSupport, then drives the root's lifecycle
 * with its ActivityController while rewriting fixture files on disk so the server's answers
 * change. Results are read from the server's request log (compared from a saved index, since it
 * keeps earlier calls), from the visible texts, from the activities the app starts and from the
 * database names it creates.
 */
package jp.co.calsazo.eventos.ui.portal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalSplashActivity;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalLanguageSettingFragment;

import static jp.co.calsazo.eventos.ui.portal.PortalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the silent refresh of the events, the update check on return to the foreground, the language change */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortalUpdateTest {

    @Test
    public void theHomeRefreshesTheEventsAtMostEveryFiveMinutes() throws Exception {
        // The events fixture is rewritten after start-up, so "Summer Expo" can only appear if the
        // home fetches the events again.
        File portal = writePortal("eng");
        Activity root = startPortal(PortalRootActivity.class);
        File events = new File(portal, "events.json");
        Files.write(events.toPath(), resource("portal_events.json").replace("Spring Expo", "Summer Expo").getBytes("UTF-8"));

        // back on the home within five minutes: nothing is fetched
        int before = EventosApiServer.shared().requests().size();
        // A pause and resume redisplays the home straight after the start, well inside five
        // minutes of the last fetch.
        controller(root).pause().resume();
        // settle waits about one second of real time and one second of looper time for any call to
        // land.
        settle();
        assertEquals(before, EventosApiServer.shared().requests().size());

        // five minutes later the home fetches the events and redraws its widgets
        TrayPreference.putPortalEventGetTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 301_000);
        controller(root).pause().resume();
        waitFor(() -> texts(topFragment(root).getView()).contains("Summer Expo"));
        // requests.get(before) is the first call after the saved count, so the events fetch must
        // come before any other call.
        assertEquals("GET /api/portals/104/events", EventosApiServer.shared().requests().get(before));
    }

    @Test
    public void newContentFoundOnReturnToTheForegroundRestartsTheSplash() throws Exception {
        writePortal("eng");
        Activity root = startPortal(PortalRootActivity.class);
        // Stopping and restarting the root simulates leaving the app and coming back to the
        // foreground.
        controller(root).pause().stop();
        int before = EventosApiServer.shared().requests().size();
        controller(root).restart().resume();
        settle();
        // The first call on return must be the contents_updated check.
        assertEquals("GET /api/portals/104/contents_updated", EventosApiServer.shared().requests().get(before));
        // With unchanged data, the check starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Rewrites the user data with an extra empty portal_chat member, so the server's portal
        // data now differs.
        writePortalWith("\"use_passcode_lock\":false,\"portal_chat\":[]", "eng");
        controller(root).pause().stop();
        controller(root).restart().resume();
        // New content makes the root finish itself and start the splash again.
        waitFor(() -> root.isFinishing());
        assertEquals(PortalSplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherLanguageIsSyncedIntoItsOwnDatabase() throws Exception {
        // Writes user data for both languages; in each file "Home" becomes "Home eng" or "Home
        // jpn".
        writePortal("eng", "jpn");
        PortalRootActivity root = (PortalRootActivity) startPortal(PortalRootActivity.class);
        // The toolbar's second item opens the menu activity, built here by nextActivity.
        root.onOptionsItemSelected(((Toolbar) root.findViewById(R.id.toolbar)).getMenu().getItem(1));
        Activity menu = nextActivity();
        assertTrue(clickText(topFragment(menu).getView(), "Language"));
        Activity language = nextActivity();
        assertTrue(topFragment(language) instanceof PortalLanguageSettingFragment);
        // Picks Japanese in the language list, then confirms it and accepts the dialog.
        assertTrue(clickText(topFragment(language).getView(), "日本語"));
        language.findViewById(R.id.btn_lang_confirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);

        // the modals hand the change down to the root, which syncs again from the splash
        assertTrue(language.isFinishing());
        // Robolectric does not return results on finish, so each finished activity's result code
        // is handed by hand to the activity below it.
        shadowOf(menu).receiveResult(language.getIntent(), shadowOf(language).getResultCode(), null);
        assertTrue(menu.isFinishing());
        shadowOf(root).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), null);
        // The root reacts to the result by starting the splash, which is followed until a new root
        // shows.
        Activity again = follow(nextActivity(), PortalRootActivity.class);

        List<String> databases = Arrays.asList(again.databaseList());
        System.out.println("databases: " + databases);
        // Each language is synced into its own database, named with a portal_<language>_ prefix.
        assertTrue(databases.stream().anyMatch(name -> name.startsWith("portal_eng_")));
        assertTrue(databases.stream().anyMatch(name -> name.startsWith("portal_jpn_")));
        assertTrue(EventosApiServer.shared().requests().contains("GET /api/portals/104/user_data"));
    }
}
