/*
 * Checks that a star both stores the favourite on the server replacement and changes what the
 * favourite lists show. The test records how many posts the server had before it starts.
 * waitForPost then reads the post at that count plus an offset, so the star clicks are matched to
 * posts in order: the schedule row's store, the booth detail's store, then the delete. Between the
 * clicks it moves to tabs 1 and 2 and reads the current screen through topFragment.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.event.fragment.BoothDetailFragment;
import jp.co.calsazo.eventos.ui.event.fragment.BoothListFragment;
import jp.co.calsazo.eventos.ui.event.fragment.FavoriteFragment;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Favourites: the star of a list row and of a detail keeps the favourite here and on the server; the hub lists and opens them */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
public class FavoriteJobsTest extends EventJobs {

    @Test
    public void starsKeepFavouritesThatTheHubOpens() throws Exception {
        Activity root = start();
        // Posts made before this test. The first star's post lands at this index, the booth star's
        // at posts + 1 and the delete at posts + 2.
        int posts = server.posted().size();

        // the star of a schedule row
        click(topFragment(root).getView(), "All");
        // Child fragments of the schedule list; the first one holds the Workshop row.
        List<Fragment> days = topFragment(root).getChildFragmentManager().getFragments();
        star(days.get(0).getView(), "Workshop");
        EventosApiServer.Posted store = waitForPost(posts);
        System.out.println(store);
        assertTrue(store.path.endsWith("/events/172/contents/20/favorites"));
        // 101 is Workshop's detail id in content 20, which is why it appears later as the entry
        // "20/101".
        assertTrue(store.body.contains("\"detail_id\":101"));
        root.onBackPressed();
        idle(500);

        // the star of a booth's detail
        tab(root, 1);
        click(topFragment(root).getChildFragmentManager().getFragments().get(0).getView(), "Robots");
        assertTrue(topFragment(root) instanceof BoothDetailFragment);
        topFragment(root).getView().findViewById(R.id.favorite_check).performClick();
        idle(200);
        assertTrue(waitForPost(posts + 1).path.endsWith("/contents/30/favorites"));
        // favorites gives entries as content id/detail id. The uid comes from the first post, so
        // both stars are checked for the same user.
        assertTrue(server.favorites("172", store.uid).containsAll(Arrays.asList("20/101", "30/200")));

        // the hub, from the menu
        tab(root, 2);
        click(topFragment(root).getView(), "My list");
        assertTrue(topFragment(root) instanceof FavoriteFragment);
        // The hub shows exactly its title and two rows, in this order.
        assertEquals(Arrays.asList("My list", "Sessions", "Booths"), texts(topFragment(root).getView()));
        click(topFragment(root).getView(), "Sessions");
        assertTrue(topFragment(root) instanceof ScheduleListFragment);
        System.out.println("favourite sessions: " + texts(topFragment(root).getView()));
        assertTrue(texts(topFragment(root).getView()).contains("Workshop"));
        // Keynote was never starred, so the favourite sessions list leaves it out.
        assertFalse(texts(topFragment(root).getView()).contains("Keynote"));
        assertEquals(View.GONE, topFragment(root).getView().findViewById(R.id.search_btn).getVisibility());
        root.onBackPressed();
        idle(500);
        click(topFragment(root).getView(), "Booths");
        assertTrue(topFragment(root) instanceof BoothListFragment);
        System.out.println("favourite booths: " + texts(topFragment(root).getView()));
        assertTrue(texts(topFragment(root).getView()).contains("Robots"));

        // the star again removes it
        star(topFragment(root).getView(), "Robots");
        EventosApiServer.Posted delete = waitForPost(posts + 2);
        // A second click on a set star posts to the delete path. That post is the third one after
        // the count taken at the start.
        assertTrue(delete.path.endsWith("/contents/30/favorites/delete"));
        assertTrue(server.favorites("172", store.uid).contains("20/101"));
        assertFalse(server.favorites("172", store.uid).contains("30/200"));

        // back from the booth's page the list is read again, and no favourite booth is left
        click(topFragment(root).getView(), "Robots");
        root.onBackPressed();
        idle(500);
        assertTrue(topFragment(root) instanceof BoothListFragment);
        // With no favourite booth left, the booth list view is GONE after the list is read again.
        assertEquals(View.GONE, topFragment(root).getView().findViewById(R.id.booth_list).getVisibility());
    }

    /** Clicks the star of the list row showing the title */
    private static void star(View list, String title) throws InterruptedException {
        View row = find(list, title);
        // Climbs from the title to the first ancestor that contains a favorite_check, which is
        // that row's star.
        while (row.findViewById(R.id.favorite_check) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.favorite_check).performClick();
        idle(200);
    }

    private EventosApiServer.Posted waitForPost(int index) throws InterruptedException {
        // Polls up to 100 times with 100 ms of looper time each, until a post exists at the index.
        // A size that is less than or equal to the index means it hasn't arrived yet.
        for (int i = 0; i < 100 && server.posted().size() <= index; i++) {
            idle(100);
        }
        if (server.posted().size() <= index) {
            fail("nothing posted: " + server.requests());
        }
        return server.posted().get(index);
    }
}
