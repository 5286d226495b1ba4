/*
 * Drives the coupon path of the event fixture through Robolectric, using the Event2Path steps: the
 * list reached from the second tab's menu, one coupon's detail, the swipe that asks to confirm its
 * use, a return to the same coupon, and a coupon content that holds none. Each step idles the main
 * looper before it reads the shown fragment, because fragment changes and server replies only land
 * while the looper runs. The request log of the server replacement is read twice: once by pattern
 * for the view and use posts, and once from a count taken before the second opening, so that only
 * later requests are checked.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.event.fragment.CouponDetailFragment;
import jp.co.calsazo.eventos.ui.event.fragment.CouponEmptyFragment;
import jp.co.calsazo.eventos.ui.event.fragment.CouponListFragment;

import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static jp.co.calsazo.eventos.ui.event.Event2Path.texts;
import static jp.co.calsazo.eventos.ui.event.Event2Path.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Coupons from the menu: the list, a coupon's detail (its view reaches the server), the swipe to the
 * "after use" image and Yes (its use reaches the server, the user DB keeps it: the coupon then shows only
 * its used image and is not reported as viewed again), and a coupon content without coupons.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CouponJobsTest {

    @Test
    public void listDetailUseAndEmpty() throws Exception {
        Activity root = start("event2_event.json");
        // Index 1 is the second tab, whose menu holds the "Coupons" and "No coupons" rows.
        tab(root, 1);
        assertTrue(clickText(shown(root).getView(), "Coupons"));
        idle(500);
        assertTrue(shown(root) instanceof CouponListFragment);
        ListView list = shown(root).getView().findViewById(R.id.coupon_list);
        // The fixture's coupon content lists two coupons, so the adapter has two rows.
        assertEquals(2, list.getAdapter().getCount());
        System.out.println("coupon list: " + texts(list));
        assertTrue(texts(list).contains("One drink free"));

        assertTrue(clickText(list, "One drink free"));
        idle(500);
        assertTrue(shown(root) instanceof CouponDetailFragment);
        // The detail fragment posts the view when it opens. waitForRequest fails after 10 s if no
        // logged request matches this pattern; 60 and 601 are the content and coupon ids in the
        // fixture's paths.
        String view = waitForRequest("POST /api/portals/104/events/172/contents/60/coupons/601/view");
        System.out.println("opened: " + view);
        ViewPager pager = shown(root).getView().findViewById(R.id.content_coupon_detail_view_pager);
        // Before use the detail has two pages: the coupon itself, and the after-use page at index
        // 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(texts(shown(root).getView()).contains("At the bar"));

        // Moving to page 1 stands for the swipe, and the app answers with a confirmation dialog,
        // which is read back as the latest dialog.
        pager.setCurrentItem(1);
        idle(500);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("confirm: " + texts(confirm.getWindow().getDecorView()));
        // BUTTON_POSITIVE is the Yes of the confirmation. Its click sends the use request that the
        // next line waits for.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        String use = waitForRequest("POST /api/portals/104/events/172/coupons/60/users/601/use");
        System.out.println("used: " + use);

        // back to the list and in again: used, so only the used image and no new view report
        root.onBackPressed();
        idle(500);
        // This is the log size before the coupon is opened again. The subList from this index
        // holds only the requests made by that second opening.
        int requests = EventosApiServer.shared().requests().size();
        assertTrue(clickText(shown(root).getView(), "One drink free"));
        idle(1000);
        pager = shown(root).getView().findViewById(R.id.content_coupon_detail_view_pager);
        // A used coupon now has a single page, its used image, instead of the two it had before
        // use.
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(EventosApiServer.shared().requests().subList(requests, EventosApiServer.shared().requests().size())
                .toString().contains("/view"));

        // The two back presses pop the detail and then the list, so the tab's menu is shown again
        // with the empty coupon content row.
        root.onBackPressed();
        idle(300);
        root.onBackPressed();
        idle(300);
        assertTrue(clickText(shown(root).getView(), "No coupons"));
        idle(500);
        assertTrue(shown(root) instanceof CouponEmptyFragment);
        System.out.println("empty: " + texts(shown(root).getView()));
    }
}
