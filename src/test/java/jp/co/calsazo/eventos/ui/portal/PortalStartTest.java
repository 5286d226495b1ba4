/*
 * Tests the portal's start-up under Robolectric, each one writing fixture JSON into the server
 * replacement's data folder through PortalTestSupport, building the splash activity and running
 * the main looper until the expected screen or dialog appears. The checks read the requests the
 * shared EventosApiServer recorded, the visible texts of the root's top fragment, the toolbar
 * menu, and the dialogs for an offline start, a forced update and a wrong passcode. Network state
 * is switched through the shadow ConnectivityManager, and answers arrive on other threads, so
 * every step that waits on the app idles the looper.
 */
package jp.co.calsazo.eventos.ui.portal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.portal.activity.PortalPasscodeActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalSplashActivity;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalDigestFragment;

import static jp.co.calsazo.eventos.ui.portal.PortalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the portal's splash syncs from the server replacement and opens the portal's root */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortalStartTest {

    /**
     * A normal online start: the splash must post the language, fetch the user data and the
     * events, then open the root on the digest fragment with the fixture's event and widget texts.
     */
    @Test
    public void splashSyncsAndOpensTheRootWithTabsAndHomeWidgets() throws Exception {
        // The fixture keeps "use_passcode_lock":false, so the splash goes on to the root rather
        // than the passcode screen.
        writePortal("eng");
        Activity root = startPortal(PortalRootActivity.class);

        // The server records each call as "METHOD path"; contains() checks only that each call was
        // made, not their order.
        List<String> requests = EventosApiServer.shared().requests();
        System.out.println("requests: " + requests);
        assertTrue(requests.contains("POST /api/portals/104/language"));
        assertTrue(requests.contains("GET /api/portals/104/user_data"));
        assertTrue(requests.contains("GET /api/portals/104/events"));

        // topFragment looks first in the root fragment's child container and falls back to
        // ContentsRootFragment's top fragment.
        assertTrue(topFragment(root) instanceof PortalDigestFragment);
        // texts() walks the view tree depth-first and keeps the text of each visible TextView
        // only.
        List<String> home = texts(topFragment(root).getView());
        System.out.println("home: " + home);
        assertTrue(home.contains("Spring Expo"));
        assertTrue(home.contains("Doors open"));

        // tabs 2..n are the toolbar's menu items
        Menu menu = ((Toolbar) root.findViewById(R.id.toolbar)).getMenu();
        // Hidden menu items are skipped, so the count is of the tabs actually shown, which must be
        // two.
        int visible = 0;
        for (int i = 0; i < menu.size(); i++) {
            visible += menu.getItem(i).isVisible() ? 1 : 0;
        }
        assertEquals(2, visible);
    }

    @Test
    public void offlineWithStoredDataGoesOnToTheRoot() throws Exception {
        // The first, online run syncs and stores the portal data; the app's own root is then
        // finished.
        writePortal("eng");
        startPortal(PortalRootActivity.class).finish();
        // The request log keeps earlier calls, so the offline run is judged by the count not
        // growing.
        int before = EventosApiServer.shared().requests().size();

        online(false);
        Activity root = startPortal(PortalRootActivity.class);
        // An unchanged count shows the offline start reached the root without calling the server,
        // and "Spring Expo" below comes from the stored data.
        assertEquals(before, EventosApiServer.shared().requests().size());
        assertTrue(texts(topFragment(root).getView()).contains("Spring Expo"));
    }

    @Test
    public void offlineWithoutDataShowsTheConnectionError() throws Exception {
        // No portal has been synced in this test, so the splash has nothing stored to fall back
        // on.
        online(false);
        Robolectric.buildActivity(PortalSplashActivity.class).setup();
        // Advances the main looper 500 ms of simulated time so the splash can show its dialog.
        idle(500);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title is compared with the app's own string resource, so the check holds in any
        // locale.
        assertEquals(string(R.string.common_connection_error_subtitle), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aNewerAppVersionForcesTheUpdate() throws Exception {
        // The given members replace the fixture's passcode member, adding a force_update block
        // with a store URL and a message.
        writePortalWith("\"force_update\":{\"android_version_id\":48,\"android_store_url\":\"https://example.org/store\",\"messages\":\"Please update\"}", "eng");
        // a store app that opens the store's page
        ResolveInfo store = new ResolveInfo();
        // Registers a store activity for ACTION_VIEW on the store URL, so the shadow package
        // manager resolves the intent the dialog's button sends.
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/store")), store);
        Robolectric.buildActivity(PortalSplashActivity.class).setup();
        // The update check answers on another thread, so the looper is run until some dialog
        // appears.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please update", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        // The positive button must start an activity whose data is the store URL from the fixture.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.org/store", view.getDataString());
        // The dialog is still showing after the click, so the user cannot get past the update.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPasscodeGuardsTheRoot() throws Exception {
        // The fixture's passcode is "1234" and its passcode screen is given a setting entry.
        writePortalWith("\"use_passcode_lock\":true,\"passcode_value\":\"1234\",\"portal_passcode\":[{\"setting\":{\"placeholder\":\"Passcode\",\"description\":\"Enter code\",\"banner_visible\":false,\"logged_in_once\":false}}]", "eng");
        Activity passcode = startPortal(PortalPasscodeActivity.class);
        EditText input = passcode.findViewById(R.id.passcode_inputcode);
        input.setText("9999");
        passcode.findViewById(R.id.btn_login).performClick();
        idle(200);
        // A wrong code ("9999") must bring up the passcode error dialog, identified by its title.
        assertEquals(string(R.string.passcode_error_title), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());

        input.setText("1234");
        passcode.findViewById(R.id.btn_login).performClick();
        // The right code must lead to the root; follow fails if it has not shown within 60
        // seconds.
        follow(passcode, PortalRootActivity.class);
    }

    /**
     * Reads a string resource from the application context.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
