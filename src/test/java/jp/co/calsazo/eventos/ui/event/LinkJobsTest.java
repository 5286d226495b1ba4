/*
 * Checks the links list from the menu: the first row opens the in-app browser, the second goes to
 * a browser app. In the web page, the WebView's client is called directly with mailto:, tel:, a
 * maps URL and a plain https URL, and the started intents and loaded URLs are checked in turn.
 * Robolectric's activity check and resolve infos registered with the package manager shape which
 * intents can be started. The app helper builds those resolve infos.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowWebView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;
import jp.co.calsazo.eventos.ui.event.fragment.LinkFragment;

import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The links list from the menu: an inside link opens the in-app browser (GeneralWebFragment), which loads
 * pages with the eventos-app-id header and hands mailto:, tel: and Google Maps links to other apps; an
 * outside link goes to the browser.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LinkJobsTest {

    @Test
    public void linksOpenInTheAppBrowserOrOutside() throws Exception {
        Activity root = start("event2_event.json");
        tab(root, 1);
        assertTrue(clickText(shown(root).getView(), "Links"));
        idle(500);
        assertTrue(shown(root) instanceof LinkFragment);
        ListView links = shown(root).getView().findViewById(R.id.listView);
        links.performItemClick(links.getAdapter().getView(0, null, links), 0, 0);
        idle(600);

        assertTrue(shown(root) instanceof GeneralWebFragment);
        WebView web = shown(root).getView().findViewById(R.id.webview);
        ShadowWebView browser = shadowOf(web);
        assertEquals("https://example.org/", browser.getLastLoadedUrl());
        // The eventos-app-id header sent with the page must equal the Firebase id kept in the
        // app's preferences.
        String uid = EVPreference.getFirebaseId(ApplicationController.getInstance());
        assertNotNull(uid);
        assertEquals(uid, browser.getLastAdditionalHttpHeaders().get("eventos-app-id"));

        // links in the page
        WebViewClient client = browser.getWebViewClient();
        // A true result means the WebView does not load the URL itself; the mailto: link goes out
        // as an ACTION_SENDTO intent instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:info@example.org"));
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@example.org", mail.getDataString());
        // on a device with no mail app the page stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:info@example.org"));
        assertTrue(shown(root) instanceof GeneralWebFragment);
        // Checking goes off again so the next intents are recorded without needing a resolver.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0312345678"));
        Intent tel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals("tel:0312345678", tel.getDataString());
        String place = "https://www.google.com/maps/place/Hall";
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse(place)).setPackage("com.google.android.apps.maps");
        // A resolver registered for the maps package lets the maps link resolve to that app, so
        // the started intent must name that package and keep the URL.
        shadowOf(root.getPackageManager()).addResolveInfoForIntent(maps, app("com.google.android.apps.maps"));
        assertTrue(client.shouldOverrideUrlLoading(web, place));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertEquals(place, map.getDataString());
        // A plain https link loads in the same WebView, again with the eventos-app-id header.
        client.shouldOverrideUrlLoading(web, "https://example.org/next");
        assertEquals("https://example.org/next", browser.getLastLoadedUrl());
        assertEquals(uid, browser.getLastAdditionalHttpHeaders().get("eventos-app-id"));

        // back to the list: an outside link goes to the browser app
        root.onBackPressed();
        idle(600);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/outside"));
        // A resolver for an ACTION_VIEW of the outside URL stands in for a browser app.
        shadowOf(root.getPackageManager()).addResolveInfoForIntent(view, app("org.example.browser"));
        links = shown(root).getView().findViewById(R.id.listView);
        // Row 1 is the outside link: it starts an ACTION_VIEW intent and the list stays shown.
        links.performItemClick(links.getAdapter().getView(1, null, links), 1, 1);
        idle(300);
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/outside", outside.getDataString());
        assertTrue(shown(root) instanceof LinkFragment);
    }

    /**
     * Builds a ResolveInfo whose activity is named after the package, e.g. "org.example.browser"
     * gives "org.example.browser.Main".
     */
    static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}
