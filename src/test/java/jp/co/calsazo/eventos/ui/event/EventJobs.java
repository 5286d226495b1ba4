/*
 * Base class of the older event tests. Before each test it writes event1_event.json and an icon
 * image into the data folder of the server replacement, and its static steps drive the app as a
 * user would. start runs follow from StartActivity until EventRootActivity is up. click, enter and
 * tab act on views and then idle the main looper, so the app's responses are handled before the
 * next read. find, texts and topFragment read the tree back; find and texts skip any view that
 * isn't VISIBLE, so hidden texts never match.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.activity.StartActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The event of issue 8's tests (event1_event.json), served by the API server replacement, and the steps of a user's path */
abstract class EventJobs {

    /** 1x1 PNG */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * Set in writeEvent before each test. Subclasses read its posted requests and stored
     * favourites through it.
     */
    protected EventosApiServer server;

    @Before
    public void writeEvent() throws Exception {
        server = EventosApiServer.shared();
        // The event is written as events/172/user_data.json on the server replacement. mkdirs
        // creates the missing folders and leaves existing ones as they are.
        File event = new File(server.dataDir(), "events/172/user_data.json");
        event.getParentFile().mkdirs();
        try (InputStream in = EventJobs.class.getResourceAsStream("event1_event.json")) {
            Files.write(event.toPath(), in.readAllBytes());
        }
        // A 1x1 PNG is served at public/i/icon.png as the image file.
        File image = new File(server.dataDir(), "public/i/icon.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
    }

    /** StartActivity up to the event's root */
    static Activity start() throws Exception {
        // The deadline of follow, 60 s, covers every activity started on the way to the event's
        // root.
        return follow(Robolectric.buildActivity(StartActivity.class).setup().get(), EventRootActivity.class);
    }

    static void tab(Activity root, int index) throws InterruptedException {
        ViewGroup tabs = root.findViewById(R.id.tab_item_base);
        tabs.getChildAt(index).performClick();
        idle(500);
    }

    /** Clicks the first view showing the text (its nearest clickable parent, or its list row) */
    static void click(View view, String text) throws InterruptedException {
        // the app ignores a second page change within fragment_multiple_activation_control_time
        Thread.sleep(500);
        View found = find(view, text);
        if (found == null) {
            fail("no \"" + text + "\" in " + texts(view));
        }
        // Climbs until it reaches a view with a click listener or a direct child of a ListView.
        // List rows take taps through the list's item listener, not a listener of their own.
        while (!found.hasOnClickListeners() && !(found.getParent() instanceof ListView)) {
            found = (View) found.getParent();
        }
        if (found.hasOnClickListeners()) {
            found.performClick();
        } else {
            ListView list = (ListView) found.getParent();
            // getPositionForView gives the row's adapter position, for example 2 for the third row
            // when the list is scrolled to the top. getItemIdAtPosition gives the id that the item
            // listener receives.
            int position = list.getPositionForView(found);
            list.performItemClick(found, position, list.getItemIdAtPosition(position));
        }
        idle(500);
    }

    static View find(View view, String text) {
        // A view that isn't visible is skipped together with all its children, so texts inside
        // GONE layouts are never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the text as a CharSequence, so styled text matches by its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment on top of the shown tab's stack */
    static Fragment topFragment(Activity activity) {
        Fragment root = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        // Returns null when nothing is in layout_fragment_base, whereas Event2Path.shown falls
        // back to the tab's own fragment in that case.
        return root.getChildFragmentManager().findFragmentById(R.id.layout_fragment_base);
    }

    /** Runs the main looper, starting each activity the app starts, until one of the target class is up */
    static Activity follow(Activity current, Class<? extends Activity> target) throws Exception {
        long deadline = System.currentTimeMillis() + 60_000;
        // Each pass idles 200 ms and then builds the last activity the app started, if any, with
        // that intent. It repeats until the current activity is of the target class.
        while (!target.isInstance(current)) {
            if (System.currentTimeMillis() > deadline) {
                fail("stayed on " + current.getClass().getSimpleName() + ": " + texts(current.getWindow().getDecorView()));
            }
            idle(200);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        idle(500);
        return current;
    }

    /** Types the text into the field and presses Enter, as a user searches */
    static void enter(EditText text, String value) throws InterruptedException {
        text.setText(value);
        // Only the key-down event of Enter is dispatched, with no key-up.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(500);
    }

    static void idle(long millis) throws InterruptedException {
        // The 20 ms real sleep lets work on other threads, such as server replies, move forward
        // before the looper's clock is advanced by millis.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The visible texts under a view, in order */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that isn't visible adds nothing, and its children are not visited. This is the
        // same rule find uses.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
