/*
 * Opens two rows from the tab at index 1 and checks the GeneralWebFragment shown for each: Guide
 * loads its URL, and Access loads its page's HTML as data.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowWebView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the menu: a web link opens its URL in the in-app browser; a web page shows its HTML there */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebJobsTest {

    @Test
    public void webLinkAndWebPage() throws Exception {
        Activity root = start("event2_event.json");
        tab(root, 1);
        // clickText reports whether a view with the text was found and clicked, hence the assert.
        assertTrue(clickText(shown(root).getView(), "Guide"));
        idle(700);
        assertTrue(shown(root) instanceof GeneralWebFragment);
        ShadowWebView web = shadowOf((WebView) shown(root).getView().findViewById(R.id.webview));
        // A web link loads its URL directly.
        assertEquals("https://example.org/guide", web.getLastLoadedUrl());
        // Back returns to the menu so that the next row can be clicked.
        root.onBackPressed();
        idle(700);

        assertTrue(clickText(shown(root).getView(), "Access"));
        idle(700);
        assertTrue(shown(root) instanceof GeneralWebFragment);
        web = shadowOf((WebView) shown(root).getView().findViewById(R.id.webview));
        System.out.println("web page: " + web.getLastLoadDataWithBaseURL().data);
        // A web page is passed as HTML through loadDataWithBaseURL instead of as a URL.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<h1>Access</h1>"));
    }
}
