package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import org.conscrypt.Conscrypt;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.Provider;
import java.security.Security;
import java.util.Base64;

import jp.co.calsazo.eventos.ui.event.fragment.MapLinkFragment;
import okhttp3.internal.platform.Platform;
import tokyo.eventos.livemap.activity.EMMapActivity;
import tokyo.eventos.livemap.server.VenueMapServer;

import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static jp.co.calsazo.eventos.ui.event.Event2Path.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Map links from the menu: the map's button fetches the venue settings and venues of the app's language
 * (venue-map server replacement) and opens EMMapActivity with the link's camera as its startup option; while the
 * server is out of reach, the network error dialog's Retry fetches again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MapLinkJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private VenueMapServer venues;
    /**
     * Read at construction so the value the test overrides can be put back afterwards.
     */
    private final String vmName = System.getProperty("java.vm.name");

    /**
     * Undoes the test's overrides so later tests in the same sandbox see the defaults.
     */
    @After
    public void stopVenues() {
        System.clearProperty("livemap.server.url");
        System.setProperty("java.vm.name", vmName);
        venues.close();
    }

    @Test
    public void mapButtonRetriesAnUnreachableServerAndOpensTheVenueMap() throws Exception {
        // OkHttp (the venue map's Retrofit) picks its platform once for all tests of the sandbox, by the security
        // provider first in line: let it pick as under Conscrypt (Robolectric's default, which the chat's socket needs)
        Provider conscrypt = Conscrypt.newProvider();
        // Put first only for the Platform.get() call and taken out right after, so the rest of the
        // test runs with the providers as they were.
        Security.insertProviderAt(conscrypt, 1);
        try {
            Platform.get();
        } finally {
            // In finally so a failure while picking the platform still leaves the provider list as
            // before.
            Security.removeProvider(conscrypt.getName());
        }
        // Retrofit answers on the main thread where it finds Dalvik, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        venues = new VenueMapServer(folder.newFolder("venue-maps").toPath());
        int closedPort;
        // A port bound and closed at once: nothing listens there, so the first fetch fails and the
        // network error dialog appears.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("livemap.server.url", "http://127.0.0.1:" + closedPort);
        venues.put("/event/settings.json", "{\"code\":0,\"data\":{\"general\":{\"debug\":false,\"favorite\":true}}}");
        String venue = "{\"id\":1,\"name\":\"Hall\",\"iconUrl\":\"" + venues.url() + "/icons/hall.png\",\"location\":{\"latitude\":35.648,\"longitude\":140.034},"
                + "\"defaultBearing\":0,\"defaultZoomLevel\":17,\"indoorRangeDistance\":500,\"buildings\":[]}";
        // The file name carries "eng", the app's language here; the venue list is asked for in
        // that language.
        venues.put("/event/eng_-1_venues.json", "{\"code\":0,\"data\":[" + venue + "]}");
        // The icon the venue's iconUrl points to.
        venues.put("/icons/hall.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));

        Activity root = start("event2_event.json");
        tab(root, 1);
        assertTrue(clickText(shown(root).getView(), "Venue map"));
        idle(700);
        assertTrue(shown(root) instanceof MapLinkFragment);
        assertTrue(clickText(shown(root).getView(), "Hall map"));

        // the venue server out of reach: the network error dialog, whose Retry fetches again
        until("network error dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Nothing is opened while the server is out of reach.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The URL is switched before Retry so the second fetch reaches the server.
        System.setProperty("livemap.server.url", venues.url());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getNextStartedActivity consumes the intent it returns, so the first non-null result is
        // kept in the array for the lambda.
        Intent[] map = new Intent[1];
        until("venue map", () -> (map[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        System.out.println("venue server: " + venues.requests());
        assertEquals(EMMapActivity.class.getName(), map[0].getComponent().getClassName());
        Bundle camera = map[0].getBundleExtra("startup-option");
        assertEquals("35.648", camera.getString("latitude"));
        assertEquals("140.034", camera.getString("longitude"));
        // The camera comes from the link, not the venue's defaults: bearing 90 differs from the
        // venue's defaultBearing 0.
        assertEquals("90.0", camera.getString("bearing"));
        assertEquals("17.0", camera.getString("zoom"));
    }
}
