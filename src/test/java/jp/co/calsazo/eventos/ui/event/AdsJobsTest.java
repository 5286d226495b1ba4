/*
 * Starts the event through Event2Path with an advertisement block spliced into the front of the
 * event2_event.json fixture. It then checks the ad area, the display and click requests the server
 * receives for the visible ad, and the modal intent the tap starts.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import jp.co.calsazo.eventos.R;

import static jp.co.calsazo.eventos.ui.event.Event2Path.fixture;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.startWith;
import static jp.co.calsazo.eventos.ui.event.Event2Path.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sponsor ads (BaseActivity.setAdvertisement): the event's visible ad shows in the ad area, its display is
 * reported; a tap reports the click and opens the ad's link in a modal.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AdsJobsTest {

    @Test
    public void adShowsAndOpens() throws Exception {
        // Content 85 holds two ads: 851 is visible and 852 has is_visibled false. The trailing
        // comma lets the block sit before the fixture's first key.
        String ads = "\"advertisement\":[{\"content_id\":85,\"base\":{\"enable\":true,\"display_seconds\":5},\"advertisement_contents\":["
                + "{\"advertisement_id\":851,\"items\":{\"advertisement_name\":\"Sponsor\",\"image\":\"/i/home.png\",\"is_visibled\":true,"
                + "\"url\":\"https://example.org/sponsor\",\"public_period\":false,\"inside_link\":true}},"
                + "{\"advertisement_id\":852,\"items\":{\"advertisement_name\":\"Hidden\",\"image\":\"/i/home.png\",\"is_visibled\":false,"
                + "\"url\":\"https://example.org/hidden\",\"public_period\":false,\"inside_link\":true}}]}],";
        Activity root = startWith(fixture("event2_event.json").replaceFirst("\\{", "{" + ads));
        ViewGroup area = root.findViewById(R.id.layout_ad_area);
        assertEquals(View.VISIBLE, area.getVisibility());
        // The display report names ad 851 at position 0.
        waitForRequest("POST /api/portals/104/events/172/advertisements/851/positions/0/display");

        // clickFirst must find a view with a click listener inside the area, or the test fails
        // here before any click request is awaited.
        assertTrue(clickFirst(area));
        waitForRequest("POST /api/portals/104/events/172/advertisements/851/positions/0/click");
        idle(300);
        Intent modal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Prints the modal's extras to the test log before the URL check.
        System.out.println("ad opens: " + modal.getExtras());
        assertEquals("https://example.org/sponsor", modal.getStringExtra("INTENT_KEY_ROOT_URL"));
    }

    /**
     * Depth-first search that clicks the first view with a click listener, without looking at that
     * view's children. It returns false only when no view in the subtree was clicked with a
     * handled result.
     */
    private static boolean clickFirst(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickFirst(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
