/*
 * Opens the SNS page from the tab at index 1 and checks its pager: there are two pages titled
 * twitter and facebook, and the first webview loads the twitter timeline URL. Then a handler for
 * viewing that URL is registered, so that the title bar's share_icon starts an outside activity
 * whose data is the same URL.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.event.fragment.SnsFragment;

import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SNS from the menu: one tab per visible network with its timeline page; the title-bar button opens it outside */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SnsJobsTest {

    @Test
    public void tabsShowTheTimelines() throws Exception {
        Activity root = start("event2_event.json");
        // Index 1 is the tab whose page lists the SNS row.
        tab(root, 1);
        assertTrue(clickText(shown(root).getView(), "SNS"));
        idle(700);
        assertTrue(shown(root) instanceof SnsFragment);
        ViewPager pager = pager(shown(root).getView());
        // There is one page per network, in order: twitter first, facebook second.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("twitter", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("facebook", pager.getAdapter().getPageTitle(1).toString());
        WebView timeline = shown(root).getView().findViewById(R.id.sns_tab_webview);
        // The first sns_tab_webview found belongs to the twitter page.
        assertEquals("https://example.org/tw", shadowOf(timeline).getLastLoadedUrl());

        // A resolvable app is registered for viewing the URL, so the button's intent has a target.
        shadowOf(root.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/tw")), LinkJobsTest.app("org.example.browser"));
        root.findViewById(R.id.share_icon).performClick();
        idle(200);
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The outside activity receives the URL of the page now shown.
        assertEquals("https://example.org/tw", outside.getDataString());
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ViewPager found.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when the tree holds no ViewPager, and the caller then fails on getAdapter.
        return null;
    }
}
