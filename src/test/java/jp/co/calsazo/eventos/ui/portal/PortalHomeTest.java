/*
 * Exercises the portal root's navigation: toolbar items open search and the menu as separate
 * activities, and menu rows lead to links, an about page and news. Home widgets open a news item
 * and the pick-up list. Each step clicks a visible label, takes the newly started activity and
 * checks its top fragment's type, row texts or web content. Some taps replace the fragment inside
 * the same activity, so those checks idle first and then inspect that activity again.
 */
package jp.co.calsazo.eventos.ui.portal;

import android.app.Activity;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;
import jp.co.calsazo.eventos.ui.portal.activity.PortalModalActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventSearchFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalInformationFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalMenuFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalPickupFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalUnitedWebLinkFragment;

import static jp.co.calsazo.eventos.ui.portal.PortalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 11: the portal's tabs, menu, home widgets, pick-up events, news, links and web pages */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortalHomeTest {

    @Test
    public void tabsAndMenuOpenTheirPagesAsModals() throws Exception {
        writePortal("eng");
        PortalRootActivity root = (PortalRootActivity) startPortal(PortalRootActivity.class);
        Menu tabs = ((Toolbar) root.findViewById(R.id.toolbar)).getMenu();

        // Toolbar item 2 opens search, which must arrive as a PortalModalActivity rather than
        // inside the root.
        root.onOptionsItemSelected(tabs.getItem(2));
        Activity search = nextActivity();
        assertTrue(search instanceof PortalModalActivity);
        assertTrue(topFragment(search) instanceof PortalEventSearchFragment);

        root.onOptionsItemSelected(tabs.getItem(1));
        Activity menu = nextActivity();
        // The menu activity stays referenced and is clicked several times below; each row starts a
        // fresh activity read through nextActivity.
        assertTrue(topFragment(menu) instanceof PortalMenuFragment);
        List<String> rows = texts(topFragment(menu).getView());
        System.out.println("menu: " + rows);
        assertTrue(rows.containsAll(List.of("News", "Links", "About", "History")));
        assertFalse("one language: no language row", rows.contains("Language"));

        assertTrue(clickText(topFragment(menu).getView(), "Links"));
        Activity links = nextActivity();
        assertTrue(topFragment(links) instanceof PortalUnitedWebLinkFragment);
        // Tapping a link swaps the links activity's fragment for a GeneralWebFragment rather than
        // starting another activity, so the same activity is checked after idling.
        assertTrue(clickText(topFragment(links).getView(), "Site"));
        idle(500);
        assertTrue(topFragment(links) instanceof GeneralWebFragment);
        // For a link, webContent must equal the target address exactly; for the About and News
        // pages below, it must contain the page's HTML.
        assertEquals("https://example.org/site", webContent(links));

        // Returns to the menu activity kept from earlier to open the next page.
        assertTrue(clickText(topFragment(menu).getView(), "About"));
        Activity about = nextActivity();
        assertTrue(webContent(about).contains("<h1>About us</h1>"));

        assertTrue(clickText(topFragment(menu).getView(), "News"));
        Activity news = nextActivity();
        assertTrue(topFragment(news) instanceof PortalInformationFragment);
        // Tapping a news item shows its body in the same news activity, so its web content is read
        // after idling.
        assertTrue(clickText(topFragment(news).getView(), "Doors open"));
        idle(500);
        assertTrue(webContent(news).contains("<p>At ten</p>"));
    }

    @Test
    public void homeWidgetsOpenNewsAndPickUps() throws Exception {
        writePortal("eng");
        Activity root = startPortal(PortalRootActivity.class);

        // The home news widget opens the same item directly, without going through the menu.
        assertTrue(clickText(topFragment(root).getView(), "Doors open"));
        Activity news = nextActivity();
        assertTrue(webContent(news).contains("<p>At ten</p>"));

        // the pick-up widget shows one event (number_of_display 1), its header lists both
        List<String> home = texts(topFragment(root).getView());
        // Book Fair's absence from every home row shows the widget stops after its single event.
        assertFalse(home.contains("Book Fair"));
        assertTrue(clickText(topFragment(root).getView(), "Pick up"));
        Activity pickups = nextActivity();
        assertTrue(topFragment(pickups) instanceof PortalPickupFragment);
        List<String> rows = texts(topFragment(pickups).getView());
        System.out.println("pick-ups: " + rows);
        // The full pick-up list must include Spring Expo ahead of Book Fair; a missing Book Fair
        // gives indexOf -1 and fails the check.
        assertTrue(rows.indexOf("Spring Expo") >= 0 && rows.indexOf("Spring Expo") < rows.indexOf("Book Fair"));
    }
}
