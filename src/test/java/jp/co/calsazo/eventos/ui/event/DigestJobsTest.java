/*
 * Checks the home digest of the event fixture: which block views the block list holds, and what a
 * tap on each block's item opens. Each tap is read back through nextModal, which idles, takes the
 * last started activity and asserts it is EventModalActivity; the test then checks the extras that
 * tell the modal what to show. A second case edits the fixture JSON before starting, so the first
 * digest has no contents.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.page.event.CouponPageInfo;

import static jp.co.calsazo.eventos.ui.event.Event2Path.blockKinds;
import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.fixture;
import static jp.co.calsazo.eventos.ui.event.Event2Path.nextModal;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.startWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home digest: each block kind of the event data (text marquee, coupon widget, questionnaire widget,
 * link widget) shows, and a tap on its item opens that item in a modal.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DigestJobsTest {

    @Test
    public void blocksShowAndOpenTheirItems() throws Exception {
        Activity root = start("event2_event.json");
        View home = shown(root).getView();
        ViewGroup blocks = home.findViewById(R.id.block_list);
        List<String> kinds = blockKinds(blocks);
        // containsAll checks only that the four block kinds are present, by simple class name. It
        // does not check their order or how many blocks there are.
        assertTrue(kinds.containsAll(List.of("MarqueeBlockView", "WidgetCouponBlockView", "WidgetQuestionnaireBlockView", "WidgetBlockView")));

        assertTrue(clickText(blocks, "Doors open at ten"));
        Intent modal = nextModal();
        // A tap on the marquee text opens its link, passed to the modal as the root URL.
        assertEquals("https://example.org/news", modal.getStringExtra("INTENT_KEY_ROOT_URL"));

        assertTrue(clickText(blocks, "Free drink"));
        modal = nextModal();
        // The coupon widget passes a serialized CouponPageInfo, and 601 is the fixture's coupon
        // id.
        CouponPageInfo coupon = (CouponPageInfo) modal.getSerializableExtra("INTENT_KEY_LINK_INFO");
        assertEquals(601, coupon.couponId);

        assertTrue(clickText(blocks, "Your visit"));
        // The questionnaire widget passes only its module id. The default of 0 makes a missing
        // extra fail the check.
        assertEquals(12, nextModal().getIntExtra("INTENT_KEY_ROOT_MODULE_ID", 0));

        assertTrue(clickText(blocks, "All links"));
        modal = nextModal();
        // The link widget passes both a module id and a content id.
        assertEquals(14, modal.getIntExtra("INTENT_KEY_ROOT_MODULE_ID", 0));
        assertEquals(50, modal.getIntExtra("INTENT_KEY_ROOT_CONTENT_ID", 0));
    }

    @Test
    public void aDigestTabWhoseContentHasNoBlocksShowsAnEmptyHome() throws Exception {
        JSONObject event = new JSONObject(fixture("event2_event.json"));
        // Removing digest_contents from the first digest entry leaves the home with no blocks.
        // startWith then writes this edited text in place of the fixture file.
        event.getJSONArray("digest").getJSONObject(0).remove("digest_contents");
        Activity root = startWith(event.toString());
        ViewGroup blocks = shown(root).getView().findViewById(R.id.block_list);
        assertEquals(List.of(), blockKinds(blocks));
    }

}
