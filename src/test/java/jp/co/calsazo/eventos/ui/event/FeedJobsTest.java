/*
 * Exercises the home tweet marquee and the menu's RSS report against the shared API server
 * replacement. The test serves feed bodies, starts the app from the event fixture and polls the
 * server's request log to learn when a feed was fetched. It then flips tabs before reading the
 * home view's texts. A second body and a clock jump check the timed refetch, and taps on a tweet
 * and a report row check what each opens.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;
import jp.co.calsazo.eventos.ui.event.fragment.RssFragment;

import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.list;
import static jp.co.calsazo.eventos.ui.event.Event2Path.serve;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tapRow;
import static jp.co.calsazo.eventos.ui.event.Event2Path.texts;
import static jp.co.calsazo.eventos.ui.event.Event2Path.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feeds the contents name by URL, served by the server replacement: the home's tweet marquee (fetched at the
 * start, up to its quantity, fetched again by its timer; a tweet opens the hash tag's search in the app),
 * and the RSS report from the menu (its items; one opens its link in the app).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedJobsTest {

    /**
     * Builds a tweet feed response with status return_code "0" and one item per text, the text
     * going in as the description. Texts are inserted without escaping, so they must not hold
     * quotes or backslashes. The comma goes in only once items is non-empty, so two texts give two
     * items joined by one comma. The data title "#expo" is the hash tag that a tapped tweet later
     * searches for.
     */
    private static String tweets(String... texts) {
        StringBuilder items = new StringBuilder();
        for (String text : texts) {
            items.append(items.length() > 0 ? "," : "").append("{\"link\":\"\",\"title\":\"\",\"pubDate\":\"\",\"guid\":\"\",\"description\":\"").append(text).append("\"}");
        }
        return "{\"status\":{\"message\":\"\",\"return_code\":\"0\"},\"data\":{\"link\":\"\",\"title\":\"#expo\",\"description\":\"\",\"items\":[" + items + "]}}";
    }

    /**
     * Counts log entries exactly equal to "GET /feeds/<name>", so a request with any other suffix
     * is not counted.
     */
    private static int feedRequests(String name) throws Exception {
        int count = 0;
        for (String request : EventosApiServer.shared().requests()) {
            count += request.equals("GET /feeds/" + name) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void tweetMarqueeAndRssReport() throws Exception {
        serve("feeds/tweets.json", tweets("Great talk", "Long queue", "Third tweet"));
        serve("feeds/report.xml", "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Reports</title>"
                + "<item><title>Day one</title><link>https://example.org/day1</link><description>Opening</description><author>Staff</author></item>"
                + "</channel></rss>");
        Activity root = start("event2_event.json");
        // feedRequests declares a checked exception, so the condition rethrows it unchecked; the
        // wait ends once at least one tweet fetch is logged.
        until("tweet feed", () -> {
            try {
                return feedRequests("tweets") > 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        idle(500);
        // Switching to the second tab and back brings the home up again before its texts are read.
        tab(root, 1);
        tab(root, 0);
        View home = shown(root).getView();
        System.out.println("home: " + texts(home));
        assertTrue(texts(home).contains("Great talk"));
        // Three tweets were served, but the marquee holds only up to its quantity, which leaves
        // "Third tweet" out.
        assertFalse(texts(home).contains("Third tweet"));

        // the timer fetches the feed again
        serve("feeds/tweets.json", tweets("New tweet"));
        // The count before the clock jump makes the next wait pass only on a fresh fetch, not on
        // the first one.
        int before = feedRequests("tweets");
        // Advancing the clock by 61 seconds lets the marquee's timer fire and fetch the feed
        // again.
        idle(61_000);
        until("tweet feed again", () -> {
            try {
                return feedRequests("tweets") > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        idle(500);
        tab(root, 1);
        tab(root, 0);
        home = shown(root).getView();
        assertTrue(texts(home).contains("New tweet"));
        assertTrue(clickText(home, "New tweet"));
        idle(600);
        // The tweet starts another activity whose root URL must carry the feed's "#expo" tag,
        // hence the check for "expo".
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("tweet opens: " + search.getStringExtra("INTENT_KEY_ROOT_URL"));
        assertTrue(search.getStringExtra("INTENT_KEY_ROOT_URL").contains("expo"));

        tab(root, 1);
        assertTrue(clickText(shown(root).getView(), "Reports"));
        idle(700);
        assertTrue(shown(root) instanceof RssFragment);
        // The list's adapter is only set after the report is fetched, so this waits for it before
        // reading row 0.
        until("report items", () -> list(shown(root).getView()).getAdapter() != null);
        ListView items = list(shown(root).getView());
        System.out.println("report: " + texts(items.getAdapter().getView(0, null, items)));
        assertTrue(texts(items.getAdapter().getView(0, null, items)).contains("Day one"));
        tapRow(items, 0);
        assertTrue(shown(root) instanceof GeneralWebFragment);
        // The report row opens the in-app browser on the item's link from the served RSS.
        assertEquals("https://example.org/day1", shadowOf((WebView) shown(root).getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
