/*
 * Checks two portal event lists reached from the root screen: keyword search through the search
 * box, and browsing history after an event is opened. Both tests start the portal after
 * writePortal("eng"), act on the visible fragment, then read row texts from the next activity's
 * top fragment. They print the rows before asserting which event titles appear and in what order.
 * The search helper types into the search view's inner EditText and sends Enter to submit.
 */
package jp.co.calsazo.eventos.ui.portal;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventBrowsingHistoryFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventSearchFragment;
import jp.co.calsazo.eventos.ui.base.view.SearchEditTextView;

import static jp.co.calsazo.eventos.ui.portal.PortalTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 11: searching the portal's stored events by keyword, and the recently viewed events */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortalEventListTest {

    @Test
    public void theSearchBoxFindsEventsByKeyword() throws Exception {
        writePortal("eng");
        Activity root = startPortal(PortalRootActivity.class);
        // The first search runs from the home screen and opens a results activity; the second one
        // below uses that results screen's own box.
        search(topFragment(root).getView(), "fair");

        Activity results = nextActivity();
        assertTrue(topFragment(results) instanceof PortalEventSearchFragment);
        List<String> rows = texts(topFragment(results).getView());
        System.out.println("search: " + rows);
        assertTrue(rows.contains("Book Fair"));
        // "fair" matches Book Fair, and Spring Expo must be left out of the results.
        assertFalse(rows.contains("Spring Expo"));

        // a word of both: the events still to come first, then the past ones
        search(topFragment(results).getView(), "s");
        // The second query refills the list in the existing results activity, not a new one, so
        // idle gives it time before the rows are read again.
        idle(500);
        rows = texts(topFragment(results).getView());
        System.out.println("search: " + rows);
        // Spring Expo must be present and ranked before Book Fair; if Book Fair were missing,
        // indexOf would give -1 and the comparison would fail.
        assertTrue(rows.indexOf("Spring Expo") >= 0 && rows.indexOf("Spring Expo") < rows.indexOf("Book Fair"));
    }

    private static void search(View view, String keyword) {
        // The search box is a SearchEditTextView, so the keyword goes into its inner EditText,
        // found by R.id.search_edit_text under the given view.
        EditText input = ((SearchEditTextView) view.findViewById(R.id.search_edit_text)).getEditText();
        input.setText(keyword);
        // Only an ACTION_DOWN Enter event is dispatched, and that alone has to submit the query.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void anOpenedEventIsAmongTheRecentlyViewed() throws Exception {
        writePortal("eng");
        PortalRootActivity root = (PortalRootActivity) startPortal(PortalRootActivity.class);
        // Opening Spring Expo from home and following it to EventRootActivity is the visit the
        // history should record.
        assertTrue(clickText(topFragment(root).getView(), "Spring Expo"));
        follow(root, EventRootActivity.class);

        // Toolbar item 1 opens the portal menu; onOptionsItemSelected is called directly instead
        // of tapping the toolbar.
        root.onOptionsItemSelected(((Toolbar) root.findViewById(R.id.toolbar)).getMenu().getItem(1));
        Activity menu = nextActivity();
        assertTrue(clickText(topFragment(menu).getView(), "History"));
        Activity history = nextActivity();
        assertTrue(topFragment(history) instanceof PortalEventBrowsingHistoryFragment);
        List<String> rows = texts(topFragment(history).getView());
        System.out.println("history: " + rows);
        assertTrue(rows.contains("Spring Expo"));
        // Book Fair was never opened, so its absence shows the history holds only events that were
        // viewed.
        assertFalse(rows.contains("Book Fair"));
    }
}
