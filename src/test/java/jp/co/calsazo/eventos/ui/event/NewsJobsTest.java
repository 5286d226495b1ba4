/*
 * Walks three menu entries in turn: News, Staff notices and Ticket. News shows a two-item list
 * newest first, and its older item's HTML is loaded as data. A staff announcement and the ticket
 * each load a web page whose URL carries the app's language. Between entries, two back presses
 * return from the web page to the menu.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowWebView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;
import jp.co.calsazo.eventos.ui.event.fragment.InformationFragment;
import jp.co.calsazo.eventos.ui.event.fragment.StaffAnnouncementFragment;

import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.list;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tapRow;
import static jp.co.calsazo.eventos.ui.event.Event2Path.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the menu: the information list (newest first) and an item's HTML; the staff announcements list and
 * an announcement's web page, and the numbered ticket's web page, both asked for in the app's language.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewsJobsTest {

    @Test
    public void informationAnnouncementsAndTicket() throws Exception {
        Activity root = start("event2_event.json");
        tab(root, 1);
        assertTrue(clickText(shown(root).getView(), "News"));
        idle(500);
        assertTrue(shown(root) instanceof InformationFragment);
        ListView news = list(shown(root).getView());
        // The fixture's two news items are expected here.
        assertEquals(2, news.getAdapter().getCount());
        System.out.println("news: " + texts(news.getAdapter().getView(0, null, news)) + texts(news.getAdapter().getView(1, null, news)));
        // The newer item, "Second news", comes first; row 1 is then the older one with body
        // "<p>First</p>".
        assertTrue(texts(news.getAdapter().getView(0, null, news)).contains("Second news"));
        tapRow(news, 1);
        assertTrue(shown(root) instanceof GeneralWebFragment);
        ShadowWebView web = shadowOf((WebView) shown(root).getView().findViewById(R.id.webview));
        // Information HTML is loaded as data with a base URL, not as a URL.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<p>First</p>"));
        // The first back leaves the web page and the second leaves the list, so the menu is shown
        // again for the next click.
        root.onBackPressed();
        idle(300);
        root.onBackPressed();
        idle(600);

        assertTrue(clickText(shown(root).getView(), "Staff notices"));
        idle(700);
        assertTrue(shown(root) instanceof StaffAnnouncementFragment);
        ListView notices = list(shown(root).getView());
        assertTrue(texts(notices.getAdapter().getView(0, null, notices)).contains("Lost and found"));
        tapRow(notices, 0);
        web = shadowOf((WebView) shown(root).getView().findViewById(R.id.webview));
        System.out.println("announcement: " + web.getLastLoadedUrl() + " " + web.getLastAdditionalHttpHeaders());
        // The lang value depends on the app's language, so any of jpn, eng or chi is accepted.
        assertTrue(web.getLastLoadedUrl().matches("https://example\\.org/staff\\?lang=(jpn|eng|chi)"));
        root.onBackPressed();
        idle(300);
        root.onBackPressed();
        idle(600);

        assertTrue(clickText(shown(root).getView(), "Ticket"));
        idle(600);
        web = shadowOf((WebView) shown(root).getView().findViewById(R.id.webview));
        System.out.println("ticket: " + web.getLastLoadedUrl());
        // The ticket page is likewise asked for with the app's language.
        assertTrue(web.getLastLoadedUrl().matches("https://example\\.org/ticket\\?lang=(jpn|eng|chi)"));
    }
}
