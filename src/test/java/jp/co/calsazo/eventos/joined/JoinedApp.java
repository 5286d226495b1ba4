package jp.co.calsazo.eventos.joined;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.conscrypt.Conscrypt;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Provider;
import java.security.Security;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import okhttp3.internal.platform.Platform;

import jp.co.calsazo.eventos.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import jp.co.calsazo.eventos.common.Badge;
import jp.co.calsazo.eventos.common.push.AppFirebaseMessagingService;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.activity.StartActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import tokyo.eventos.evchat.server.ChatServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event of issue 12 (joined_event.json: tabs Program / Chat / Menu, a menu with a chat row and a venue-map row,
 * a booth, a schedule item in 2099, QuataRen push and Galdelia keys) on the API server replacement, and the app's
 * start from StartActivity to EventRootActivity.
 */
final class JoinedApp {

    /** 1x1 PNG */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * Returns the API server so a test can inspect what the app sent to it.
     */
    static EventosApiServer writeEvent() throws Exception {
        // a new process: the badge singleton of an earlier test's application is gone
        Badge.badge = null;
        // OkHttp picks its platform once for all tests of the sandbox, by the security provider first in line: let it
        // pick as under Conscrypt (Robolectric's default, which the chat's socket needs), not as these tests (off) would
        Provider conscrypt = Conscrypt.newProvider();
        // Position 1 puts Conscrypt first in line at the moment Platform.get() looks.
        Security.insertProviderAt(conscrypt, 1);
        try {
            // Platform.get() keeps the platform it picks here for the rest of the sandbox.
            Platform.get();
        } finally {
            // Removed again at once, so the only lasting effect is the platform OkHttp chose.
            Security.removeProvider(conscrypt.getName());
        }
        // the chat server replacement before the chat's classes read its URL (the event's chat tab asks it for badges)
        ChatServer.shared();
        EventosApiServer server = EventosApiServer.shared();
        // The event's user data lives at this path on the server replacement; StartActivityTest
        // writes to the same file.
        File event = new File(server.dataDir(), "events/172/user_data.json");
        event.getParentFile().mkdirs();
        try (InputStream in = JoinedApp.class.getResourceAsStream("joined_event.json")) {
            Files.write(event.toPath(), in.readAllBytes());
        }
        File image = new File(server.dataDir(), "public/i/home.png");
        image.getParentFile().mkdirs();
        // Served under public/i/home.png so the app's request for the home image gets an answer.
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        return server;
    }

    /** StartActivity, then each activity the app starts, until the event's root is up */
    static ActivityController<? extends Activity> startToRoot() throws Exception {
        // Gives up after 60 s. Each pass runs the looper for 200 ms and builds the next started
        // activity, if any. Finished activities are not destroyed here.
        ActivityController<? extends Activity> current = Robolectric.buildActivity(StartActivity.class).setup();
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(current.get() instanceof EventRootActivity)) {
            if (System.currentTimeMillis() > deadline) {
                fail("stayed on " + current.get().getClass().getSimpleName());
            }
            idle(200);
            Intent next = nextStarted();
            if (next != null) {
                current = start(next);
            }
        }
        // Lets the root's first fragments settle before the caller looks at them.
        idle(500);
        return current;
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // Loads the class named by the intent's component, so this works only for explicit
        // intents.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The next activity the app started (of its own; requests to the system, as for permissions, are passed over) */
    static Intent nextStarted() {
        Intent next;
        // Drops intents that have no component and keeps reading until an explicit one is found or
        // the queue is empty.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) System.out.println("passed over: " + next);
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** A message from Firebase Cloud Messaging to the app's messaging service (key, value, ...) */
    static void deliver(String... data) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        // The arguments are key/value pairs; an odd count fails with an out-of-bounds error on the
        // last key.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // Runs onCreate and then onStartCommand with the message intent, flags 0 and start id 1.
        Robolectric.buildService(AppFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    static ViewGroup tabs(Activity root) {
        return root.findViewById(R.id.tab_item_base);
    }

    /** The text of the badge in the view, "" when it is not shown */
    static String badge(View view) {
        TextView badge = view.findViewById(R.id.badge);
        // Returns "" when there is no badge view, or when the badge is INVISIBLE or GONE.
        return badge == null || badge.getVisibility() != View.VISIBLE ? "" : badge.getText().toString();
    }

    /** The clickable view that holds the text */
    static View withText(View view, String text) {
        // Depth-first search, so the first match in child order wins; returns null when nothing
        // matches. Some ancestor of the match must have a click listener.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.hasOnClickListeners()) {
                clickable = (View) clickable.getParent();
            }
            return clickable;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle(long millis) throws InterruptedException {
        // The short real sleep lets background threads post their results; idleFor then advances
        // the main looper's clock by millis and runs whatever has become due.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads) */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 20 s limit; the condition is checked again after every 50 ms of looper time.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle(50);
        }
    }
}
