package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

/** The user's path for the event screen tests of issue 9: the event written to the server replacement, the start, taps */
final class Event2Path {

    /** 1x1 PNG */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * Only static helpers; never built.
     */
    private Event2Path() {
    }

    /** A fixture's text, with the server replacement's URL in place of {server} (feeds the contents name live there) */
    static String fixture(String name) throws Exception {
        try (InputStream in = Event2Path.class.getResourceAsStream(name)) {
            // A missing fixture leaves in null and the read throws. The {server} swap points the
            // fixture's feed URLs at the running server replacement.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replace("{server}", EventosApiServer.shared().url());
        }
    }

    /** Writes a file under the server replacement's data folder */
    static void serve(String path, String content) throws Exception {
        File file = new File(EventosApiServer.shared().dataDir(), path);
        // mkdirs lets a first write to a nested path such as feeds/report.xml succeed.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Writes the event's data (a fixture) and the images it names, and starts the app up to the event's root */
    static Activity start(String fixture) throws Exception {
        return startWith(fixture(fixture));
    }

    /** Writes the event's data (the text given) and the images it names, and starts the app up to the event's root */
    static Activity startWith(String contents) throws Exception {
        File data = EventosApiServer.shared().dataDir();
        File event = new File(data, "events/172/user_data.json");
        event.getParentFile().mkdirs();
        // The event's data is written again on every start, so a file left or deleted by another
        // test does not carry over.
        Files.write(event.toPath(), contents.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The same image is written under each of the three names the fixture's images use.
        for (String name : new String[]{"home", "before", "after"}) {
            File image = new File(data, "public/i/" + name + ".png");
            image.getParentFile().mkdirs();
            Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        }
        // Builds StartActivity, then every activity it starts in turn, until the event's root is
        // up.
        return follow(Robolectric.buildActivity(StartActivity.class).setup().get(), EventRootActivity.class);
    }

    static void tab(Activity root, int index) throws InterruptedException {
        ViewGroup tabs = root.findViewById(R.id.tab_item_base);
        tabs.getChildAt(index).performClick();
        // 500 ms of idle also sleeps 520 ms of real time, so the next page change is not taken as
        // a double tap.
        idle(500);
    }

    /** The fragment on top of the current tab (the tab's own content, or what was pushed on it) */
    static Fragment shown(Activity activity) {
        Fragment tabRoot = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        Fragment top = tabRoot.getChildFragmentManager().findFragmentById(R.id.layout_fragment_base);
        // The tab's own container is empty when nothing has been pushed on it, so the tab's
        // fragment is the one shown.
        return top != null ? top : tabRoot;
    }

    /**
     * Only an exact text match counts, and the first match in depth-first order wins. It returns
     * false when no text view matches.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            View clickable = view;
            // Climbs to the nearest ancestor with a click listener. The text's view or one of its
            // ancestors must have one.
            while (!clickable.hasOnClickListeners()) {
                clickable = (View) clickable.getParent();
            }
            return clickable.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper, starting each activity the app starts, until one of the target class is up */
    static Activity follow(Activity current, Class<? extends Activity> target) throws Exception {
        // The deadline is in real time, because every round sleeps real time as well as running
        // the looper.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!target.isInstance(current)) {
            if (System.currentTimeMillis() > deadline) {
                fail("stayed on " + current.getClass().getSimpleName() + ": " + texts(current.getWindow().getDecorView()));
            }
            idle(200);
            // getNextStartedActivity takes the intent off the queue, so each started activity is
            // built once, with its own intent.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        // Lets the reached screen load and moves past the 500 ms double-tap window.
        idle(500);
        return current;
    }

    /**
     * Runs the main looper for the time given. A wait of 500 ms or more also lets that much real time pass:
     * RootFragment ignores a second page change within 500 ms of the clock (a double tap).
     */
    static void idle(long millis) throws InterruptedException {
        // For example, idle(600) sleeps 520 ms of real time and moves the looper clock 600 ms,
        // while idle(100) sleeps 20 ms. The short sleep still gives server replies on other
        // threads a chance to post.
        Thread.sleep(millis >= 500 ? 520 : 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (replies of the server arrive on other threads) */
    static void until(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of real time at about 120 ms a round, so roughly 80 rounds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("no " + what);
            }
            idle(100);
        }
    }

    /** Waits (running the main looper) until the server replacement has had a request matching the pattern */
    static String waitForRequest(String regex) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            for (String request : EventosApiServer.shared().requests()) {
                if (request.matches(regex)) {
                    // Lets the reply to the matched request be handled before returning. The first
                    // match in the server's list wins, even if it is an earlier request.
                    idle(300);
                    return request;
                }
            }
            idle(100);
        }
        fail("no request " + regex + " in " + EventosApiServer.shared().requests());
        // Never reached, because fail throws.
        return null;
    }

    /** The first list view in the tree */
    static android.widget.ListView list(View view) {
        // Depth-first; null when the tree has no list view.
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list's row at the position */
    static void tapRow(android.widget.ListView list, int position) throws InterruptedException {
        // The row is built fresh through the adapter, so a row that is not laid out can still be
        // tapped. The 600 ms idle passes the double-tap window.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle(600);
    }

    /** The class names of the home's blocks, in order */
    static List<String> blockKinds(ViewGroup blocks) {
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            kinds.add(blocks.getChildAt(i).getClass().getSimpleName());
        }
        System.out.println("blocks: " + kinds + " " + texts(blocks));
        return kinds;
    }

    /** The modal the app started last (after a tap of the home) */
    static Intent nextModal() throws InterruptedException {
        // Fails when the last started activity is not EventModalActivity.
        idle(600);
        Intent modal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("opened: " + modal + " " + modal.getExtras());
        org.junit.Assert.assertEquals(jp.co.calsazo.eventos.ui.event.activity.EventModalActivity.class.getName(), modal.getComponent().getClassName());
        return modal;
    }

    /**
     * A hidden group hides its whole subtree; the texts come in depth-first order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
