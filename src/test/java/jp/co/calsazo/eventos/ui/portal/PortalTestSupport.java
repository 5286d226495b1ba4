package jp.co.calsazo.eventos.ui.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsRootFragment;
import jp.co.calsazo.eventos.ui.portal.activity.PortalSplashActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Portal data for the tests in the server replacement's folder, and running the app's activities */
final class PortalTestSupport {

    /** 1x1 PNG */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private PortalTestSupport() {
    }

    /** Writes the portal (user_data_<language>.json for each language given), its events and event 172 */
    static File writePortal(String... languages) throws Exception {
        // Only this exact member text in the fixture is replaced, so the default call writes the
        // fixture unchanged.
        return writePortalWith("\"use_passcode_lock\":false", languages);
    }

    /** The same, with the last entry of the fixture's data replaced by the given JSON members */
    static File writePortalWith(String members, String... languages) throws Exception {
        // Files written by an earlier call are deleted first, so only the languages given now
        // exist; only files directly in the portal folder are removed.
        File data = EventosApiServer.shared().dataDir();
        File portal = new File(data, "portal");
        for (File old : portal.exists() ? portal.listFiles() : new File[0]) {
            old.delete();
        }
        portal.mkdirs();
        // String.replace swaps every occurrence. If the fixture lacks this exact text, the members
        // are dropped and the file is written unchanged.
        String userData = resource("portal_user_data.json").replace("\"use_passcode_lock\":false", members);
        for (String language : languages) {
            Files.write(new File(portal, "user_data_" + language + ".json").toPath(),
                    userData.replace("\"Home\"", "\"Home " + language + "\"").getBytes("UTF-8"));
        }
        // One events file serves every language.
        Files.write(new File(portal, "events.json").toPath(), resource("portal_events.json").getBytes("UTF-8"));
        File event = new File(data, "events/172/user_data.json");
        event.getParentFile().mkdirs();
        // An absolute path from the classpath root, unlike resource(), which resolves names
        // against this class's package.
        try (InputStream in = PortalTestSupport.class.getResourceAsStream("/jp/co/calsazo/eventos/ui/start_event.json")) {
            Files.write(event.toPath(), in.readAllBytes());
        }
        File image = new File(data, "public/i/p.png");
        image.getParentFile().mkdirs();
        // The image behind the fixture's public/i/p.png path, written as decoded PNG bytes.
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        return portal;
    }

    /** Takes the network away (or gives it back) */
    static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. Otherwise it is a connected, available mobile
        // network with subtype 0.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Names without a leading slash resolve in this package's folder. The bytes are read as UTF-8.
     */
    static String resource(String name) throws Exception {
        try (InputStream in = PortalTestSupport.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Starts PortalSplashActivity as the app's own intent does and follows the app to the target activity */
    static Activity startPortal(Class<? extends Activity> target) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortalSplashActivity.class);
        // Drops the controllers of an earlier start, so the map holds only this run's activities.
        CONTROLLERS.clear();
        return follow(started(Robolectric.buildActivity(PortalSplashActivity.class, intent).setup()), target);
    }

    /** Runs the main looper, starting each activity the app starts, until one of the target class is up */
    static Activity follow(Activity current, Class<? extends Activity> target) throws Exception {
        // Wall-clock limit of 60 s, independent of the looper's virtual time.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!target.isInstance(current)) {
            if (System.currentTimeMillis() > deadline) {
                fail("stayed on " + current.getClass().getSimpleName() + ": " + texts(current.getWindow().getDecorView()));
            }
            // Each round sleeps 20 ms of real time and runs 200 ms of looper time.
            idle(200);
            Activity next = startNext();
            if (next != null) {
                // current must have been built through started(), or get() returns null here.
                if (current.isFinishing()) {
                    // as Android does, the finished activity stops once the next one shows
                    CONTROLLERS.get(current).pause().stop();
                }
                current = next;
            }
        }
        // Lets the target's posted work run before the caller asserts.
        idle(500);
        return current;
    }

    /** Builds the activity the app started last, or null */
    static Activity startNext() throws Exception {
        // Each intent is taken off the queue, so every started activity is built once only.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return started(Robolectric.buildActivity(type, next).setup());
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private static Activity started(ActivityController<?> controller) {
        // Keyed by the activity instance; Activity keeps Object's identity equality.
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The controller that drives the activity's lifecycle */
    static ActivityController<?> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** Runs the main looper until the condition holds (the app's HTTP calls answer on other threads) */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("waited in vain");
            }
            idle(200);
        }
    }

    static void idle(long millis) throws InterruptedException {
        // The real sleep gives the HTTP threads time to post their results. idleFor then advances
        // the paused main looper's clock and runs what is due.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the server's answer (the HTTP client runs on its own thread) */
    static void settle() throws InterruptedException {
        // Ten rounds of 100 ms sleep, 20 ms sleep and 100 ms looper time: about 1.2 s real time
        // and 1 s looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    /** Builds the next activity the app starts (waiting for it) */
    static Activity nextActivity() throws Exception {
        // A lambda captures only effectively final locals, so the result goes into a one-slot
        // array.
        Activity[] next = new Activity[1];
        waitFor(() -> {
            try {
                return (next[0] = startNext()) != null;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so they are wrapped.
                throw new IllegalStateException(e);
            }
        });
        idle(500);
        return next[0];
    }

    /** What the top fragment's web view was given: its URL, or the HTML */
    static String webContent(Activity activity) {
        WebView webView = topFragment(activity).getView().findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        // Once loadDataWithBaseURL has been called, its HTML is returned even if a URL was loaded
        // later.
        return web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl();
    }

    /** The fragment shown in the activity's root (the last one pushed there) */
    static Fragment topFragment(Activity activity) {
        Fragment root = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        // A root without this child must be a ContentsRootFragment, or the cast fails.
        Fragment shown = root.getChildFragmentManager().findFragmentById(R.id.layout_fragment_base);
        return shown != null ? shown : ((ContentsRootFragment) root).getTopFragment();
    }

    /** Clicks the nearest clickable view around the visible text (or its row in a list view) */
    static boolean clickText(View view, String text) {
        // A hidden view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
                return false;
        }
        // The whole text must match exactly; contentEquals also compares styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Walks up from the matching view itself to the first ancestor with a click listener.
            for (View v = view; ; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
                // A list row usually has no listener of its own, so it is clicked through its
                // AdapterView. The listener check comes first.
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
                // At the root nothing was clickable. The caller then goes on with the next
                // sibling.
                if (!(v.getParent() instanceof View)) {
                    return false;
                }
            }
        } else if (view instanceof ViewGroup) {
            // Depth-first; the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike clickText, a hidden ViewGroup is still searched; only each TextView's own visibility
     * counts. Edit texts and buttons are TextViews and appear too.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
