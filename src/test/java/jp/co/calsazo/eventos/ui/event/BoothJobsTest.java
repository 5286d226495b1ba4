/*
 * Walks the booth tab of the event that EventJobs starts. It covers the top page's two division
 * tabs and the texts of each page, a tap into the list of all categories, and one booth's detail.
 * It then goes back twice to the top and opens the search panel there, where text queries stay
 * within the division shown.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.event.fragment.BoothDetailFragment;
import jp.co.calsazo.eventos.ui.event.fragment.BoothListFragment;
import jp.co.calsazo.eventos.ui.event.fragment.BoothSearchFragment;
import jp.co.calsazo.eventos.ui.event.fragment.BoothTopDivisionFragment;
import jp.co.calsazo.eventos.ui.event.fragment.BoothTopFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booths: the top by division, the list of all categories, a booth's detail, the search within the division */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
public class BoothJobsTest extends EventJobs {

    @Test
    public void topByDivisionThenListDetailAndSearch() throws Exception {
        Activity root = start();
        tab(root, 1);
        assertTrue(topFragment(root) instanceof BoothTopFragment);
        TabLayout divisions = topFragment(root).getView().findViewById(R.id.division_tab);
        assertEquals(2, divisions.getTabCount());
        // The division pages are read from the top fragment's child manager; index 0 is the first
        // division and index 1 is Food.
        List<Fragment> pages = topFragment(root).getChildFragmentManager().getFragments();
        System.out.println("booth top: " + divisions.getTabAt(0).getText() + " " + texts(pages.get(0).getView())
                + " | " + divisions.getTabAt(1).getText() + " " + texts(pages.get(1).getView()));
        assertTrue(pages.get(0) instanceof BoothTopDivisionFragment);
        assertEquals("Food", divisions.getTabAt(1).getText().toString());
        List<String> tech = texts(pages.get(0).getView());
        // Counts appear as separate texts in parentheses, so All (2) stands for the two booths,
        // Drones and Robots, that the list below shows.
        assertEquals(Arrays.asList("Picks", "(1)", "Robots", "Hardware", "All", "(2)", "Drones"), tech.subList(0, 7));
        // indexOfSubList checks that Services, (1), Drones appear in this order somewhere later on
        // the page, without fixing their position.
        assertTrue(Collections.indexOfSubList(tech, Arrays.asList("Services", "(1)", "Drones")) >= 0);
        assertEquals(Arrays.asList("All", "(1)", "Tea house"), texts(pages.get(1).getView()).subList(0, 3));

        // Tapping All makes the category list the top fragment; its texts are the header followed
        // by the booths.
        click(pages.get(0).getView(), "All");
        assertTrue(topFragment(root) instanceof BoothListFragment);
        assertEquals(Arrays.asList("All", "Drones", "Robots"), texts(topFragment(root).getView()));

        click(topFragment(root).getView(), "Drones");
        assertTrue(topFragment(root) instanceof BoothDetailFragment);
        assertEquals(Arrays.asList("Drones"), texts(topFragment(root).getView()));
        WebView web = topFragment(root).getView().findViewById(R.id.detail_webview);
        // The detail's HTML is loaded with loadDataWithBaseURL, so the shadow's last call holds
        // the booth's description.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Drones inc</p>"));
        // Two back presses, each followed by an idle, return through the list to the booth top,
        // where the search button is.
        root.onBackPressed();
        idle(500);
        root.onBackPressed();
        idle(500);

        // search within the shown division (Tech)
        topFragment(root).getView().findViewById(R.id.search_btn).performClick();
        idle(500);
        // The search panel opens in layout_full_container, over the tab rather than inside it.
        Fragment search = ((FragmentActivity) root).getSupportFragmentManager().findFragmentById(R.id.layout_full_container);
        assertTrue(search instanceof BoothSearchFragment);
        List<String> panel = texts(search.getView());
        System.out.println("booth search: " + panel);
        // Seen (1) counts the Drones detail viewed above, while Starred stays at (0).
        assertTrue("the detail seen counts", Collections.indexOfSubList(panel, Arrays.asList("Seen", "(1)", "Starred", "(0)", "Picks", "(1)")) >= 0);
        assertTrue(Collections.indexOfSubList(panel, Arrays.asList("All", "(2)", "Hardware", "(1)", "Services", "(1)")) >= 0);
        EditText text = search.getView().findViewById(R.id.search_text);
        text.requestFocus();
        // the booth of the other division is not found from this one
        enter(text, "Tea");
        assertEquals(root.getString(R.string.booth_search_result_none), ShadowToast.getTextOfLatestToast());
        // arm finds one booth, so a result list becomes the top fragment, headed by the query and
        // followed by Robots.
        enter(text, "arm");
        assertTrue(topFragment(root) instanceof BoothListFragment);
        assertEquals(Arrays.asList("arm", "Robots"), texts(topFragment(root).getView()));
    }
}
