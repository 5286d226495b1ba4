/*
 * Drives the schedule module through the root's fragments and checks the strings that texts
 * collects, in view order. It starts on the schedule top with its sections, moves to a list with
 * one tab per day, opens a session's detail, and checks that the seen session returns as a history
 * section. A second test covers the full-screen search panel: tags open lists, and typed words are
 * stored through SearchHistoryWorker and shown as a history list whose last row clears it. The
 * tall w360dp-h4000dp screen keeps far-down rows such as the trailing day sections laid out, so
 * they can be read.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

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
import java.util.HashSet;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.worker.SearchHistoryWorker;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleDetailFragment;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleListDayFragment;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleListFragment;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleSearchFragment;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleTopFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Schedule: the top's sections, a list by day, a session's detail (view history), the search panel with its history */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h4000dp")
public class ScheduleJobsTest extends EventJobs {

    @Test
    public void browseTheSectionsThenAListByDayThenADetail() throws Exception {
        Activity root = start();
        assertTrue(topFragment(root) instanceof ScheduleTopFragment);
        List<String> top = texts(topFragment(root).getView());
        System.out.println("schedule top: " + top);
        // No detail has been opened yet in this run, so the "Seen" section must be absent.
        assertFalse("no history yet", top.contains("Seen"));
        // indexOfSubList requires the strings to be adjacent and in this order: section title,
        // count, date of the first session, then its title.
        assertTrue(Collections.indexOfSubList(top, Arrays.asList("Picks", "(1)", "9/1 (Sun)", "Keynote")) >= 0);
        // All (3) is the total of both days: 2 on 9/1 plus 1 on 9/2.
        assertTrue(Collections.indexOfSubList(top, Arrays.asList("All", "(3)")) >= 0);
        // Hall A (2) counts Keynote and Closing, the two sessions whose rows later show Hall A.
        assertTrue(Collections.indexOfSubList(top, Arrays.asList("Hall A", "(2)")) >= 0);
        // The day sections come last: 9/1 with (2) and its two sessions, then 9/2 with (1), which
        // makes 10 strings in all, so they are compared against the last 10 entries.
        assertEquals("the days last", Arrays.asList("9/1", "(2)", "Keynote", "2030/9/1 10:00", "Workshop", "2030/9/1 13:00",
                "9/2", "(1)", "Closing", "2030/9/2 17:00"), top.subList(top.size() - 10, top.size()));

        // all places: a list with one tab per day
        click(topFragment(root).getView(), "All");
        // Clicking a section replaces the top fragment instead of adding a child.
        assertTrue(topFragment(root) instanceof ScheduleListFragment);
        TabLayout days = topFragment(root).getView().findViewById(R.id.days_tab);
        // There is one tab per distinct day: 9/1 and 9/2.
        assertEquals(2, days.getTabCount());
        assertEquals("9/2 (Mon)", days.getTabAt(1).getText().toString());
        // The day pages are child fragments of the list fragment, read here in day order.
        List<Fragment> pages = topFragment(root).getChildFragmentManager().getFragments();
        System.out.println("list: " + days.getTabAt(0).getText() + " " + texts(pages.get(0).getView()));
        assertTrue(pages.get(0) instanceof ScheduleListDayFragment);
        // Each row gives its start time, its end time prefixed with 〜, its place and its title, so
        // two sessions give eight strings.
        assertEquals(Arrays.asList("10:00", "〜11:00", "Hall A", "Keynote", "13:00", "〜14:00", "Hall B", "Workshop"),
                texts(pages.get(0).getView()));
        assertEquals(Arrays.asList("17:00", "〜18:00", "Hall A", "Closing"), texts(pages.get(1).getView()));

        // a row opens the session's detail: its title and content
        click(topFragment(root).getView(), "Workshop");
        assertTrue(topFragment(root) instanceof ScheduleDetailFragment);
        System.out.println("detail: " + texts(topFragment(root).getView()));
        assertTrue(texts(topFragment(root).getView()).contains("Workshop"));
        WebView web = topFragment(root).getView().findViewById(R.id.detail_webview);
        // The session's HTML content goes through loadDataWithBaseURL, and the shadow keeps the
        // last call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Hands on</p>"));

        // back at the top, the session seen is in the history section
        root.onBackPressed();
        idle(500);
        // Two backs are needed: detail to list, then list to top.
        root.onBackPressed();
        idle(500);
        top = texts(topFragment(root).getView());
        // The seen session now heads the top as Seen with (1), its date and its title.
        assertEquals(Arrays.asList("Seen", "(1)", "9/1 (Sun)", "Workshop"), top.subList(0, 4));
    }

    @Test
    public void searchByTagAndTextKeepsAHistoryThatItsButtonClears() throws Exception {
        Activity root = start();
        ScheduleSearchFragment search = openSearch(root);
        List<String> panel = texts(search.getView());
        System.out.println("search panel: " + panel);
        // The panel lists history, starred and picks counts, then stages and days with their
        // counts, in this exact adjacent order. Hall A (2) plus Hall B (1) makes All (3).
        assertTrue(Collections.indexOfSubList(panel, Arrays.asList("Seen", "(0)", "Starred", "(0)", "Picks", "(1)", "Stages", "All", "(3)", "Hall A", "(2)", "Hall B", "(1)", "Days", "9/1", "(2)", "9/2", "(1)")) >= 0);

        // a tag opens its list
        click(search.getView(), "9/2");
        assertTrue(topFragment(root) instanceof ScheduleListFragment);
        System.out.println("day list: " + texts(topFragment(root).getView()));
        assertTrue(texts(topFragment(root).getView()).contains("Closing"));
        root.onBackPressed();
        idle(500);

        // an empty search does nothing; a text without a result shows a toast; a keyword finds its session
        search = openSearch(root);
        EditText text = search.getView().findViewById(R.id.search_text);
        text.requestFocus();
        // An empty entry must leave the panel open, so it neither searches nor closes.
        enter(text, "");
        assertTrue(search.isAdded());
        enter(text, "nothing");
        // A word with no match stays on the panel and shows the none-found toast.
        assertEquals(root.getString(R.string.schedule_search_result_none), ShadowToast.getTextOfLatestToast());
        enter(text, "opening");
        // A matching word opens a list of the results.
        assertTrue(topFragment(root) instanceof ScheduleListFragment);
        assertTrue(texts(topFragment(root).getView()).contains("Keynote"));
        // Both non-empty words are stored, and the empty one is not. A HashSet is used so that the
        // order of the stored history does not matter.
        assertEquals(new HashSet<>(Arrays.asList("opening", "nothing")), new HashSet<>(new SearchHistoryWorker().getByModuleId(9)));

        // the history shows when the text has focus; its last row clears it
        search = openSearch(root);
        search.getView().findViewById(R.id.search_text).requestFocus();
        // The history list appears on focus, so the idle lets it be built before it is read.
        idle(200);
        List<String> history = texts(search.getView().findViewById(R.id.history_list));
        System.out.println("history: " + history);
        assertTrue(history.containsAll(Arrays.asList("opening", "nothing")));
        ListView list = search.getView().findViewById(R.id.history_list);
        // The clear row is the last adapter position. It is clicked with the last laid-out child
        // as its view, which assumes the whole list fits on screen.
        list.performItemClick(list.getChildAt(list.getChildCount() - 1), list.getCount() - 1, 0);
        idle(200);
        // Clearing empties the stored history as well as the shown rows.
        assertTrue(new SearchHistoryWorker().getByModuleId(9).isEmpty());
        assertFalse(texts(list).contains("opening"));
    }

    /**
     * The search panel is opened from the top fragment's button, but it lives in the activity's
     * layout_full_container and not in the top slot, so it is looked up there, checked for its
     * type and cast.
     */
    private static ScheduleSearchFragment openSearch(Activity root) throws InterruptedException {
        topFragment(root).getView().findViewById(R.id.search_btn).performClick();
        idle(500);
        Fragment full = ((FragmentActivity) root).getSupportFragmentManager().findFragmentById(R.id.layout_full_container);
        assertTrue(full instanceof ScheduleSearchFragment);
        return (ScheduleSearchFragment) full;
    }
}
