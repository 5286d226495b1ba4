/*
 * Drives the app in Robolectric from its start screen to the event root, then uses OkHttp against
 * ChatServer's base URL to register the app's user and a friend in the same chat segments, open a
 * friend thread and post one message. A simulated chat push must then raise the badges of the chat
 * tab and the menu tab to 1. Clicking the chat tab, and then the menu's chat row, must each start
 * EVChatActivity with the backstage segments and the app's Firebase id. Each nextStarted call
 * consumes the next started intent, so the checks depend on the order of the steps.
 */
package jp.co.calsazo.eventos.joined;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.UUID;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tokyo.eventos.evchat.EVChatActivity;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;
import tokyo.eventos.evchat.server.ChatServer;

import static jp.co.calsazo.eventos.joined.JoinedApp.badge;
import static jp.co.calsazo.eventos.joined.JoinedApp.idle;
import static jp.co.calsazo.eventos.joined.JoinedApp.nextStarted;
import static jp.co.calsazo.eventos.joined.JoinedApp.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The chat from the running app: a chat push brings the unread count from the chat server replacement to the chat
 * tab, the menu tab and the menu's chat row; the tab and the row open the chat as the app's user in the event's chat.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatJoinTest {

    /**
     * Shared by every call; each response is closed by try-with-resources in call.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Runs before each test, so the event data, the chat server's URL and OkHttp's platform are
     * set before startToRoot starts the app.
     */
    @Before
    public void writeEvent() throws Exception {
        JoinedApp.writeEvent();
    }

    @Test
    public void chatTabAndMenuRowShowTheUnreadCountAndOpenTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity root = JoinedApp.startToRoot().get();
        ViewGroup tabs = JoinedApp.tabs(root);
        // badge returns "" when the badge view is missing or hidden, so nothing may show before
        // any message exists.
        assertEquals("", badge(tabs.getChildAt(1)));

        // the app's user has a profile in the event's chat (data source chat-key-60); a friend writes to them
        String firebaseId = EVPreference.getFirebaseId(app);
        // Both profiles use the same three segments, which puts them in one chat; the app's user
        // is keyed by its Firebase id, the friend by another identify code.
        JsonObject me = register(firebaseId, "chat-key-60");
        JsonObject friend = register("other-device", "chat-key-60");
        String friendUuid = friend.get("uuid").getAsString();
        // The friend, identified by the uuid header, opens a friend thread with the user addressed
        // by the user's qrcode; the reply's thread.tid names the thread for the message.
        String tid = call("POST", "friend/" + me.get("qrcode").getAsString(),
                RequestBody.create(MediaType.parse("application/json"), "{\"is_friend_thread\":true}"), friendUuid)
                .getAsJsonObject("thread").get("tid").getAsString();
        call("POST", "message", new FormBody.Builder().add("thread_id", tid).add("message", "Hi").build(), friendUuid);

        // a chat push refreshes the badges
        JoinedApp.deliver("eventos_chat", "1");
        // The badge refresh answers on other threads, so waitFor keeps idling the main looper
        // until the tab shows 1, failing after 20 seconds.
        waitFor("the chat tab's badge", () -> "1".equals(badge(tabs.getChildAt(1))));
        // The menu tab is child 2 and shows the same count as the chat tab.
        assertEquals("1", badge(tabs.getChildAt(2)));

        // the chat tab opens the chat as the app's user, who has a profile there: the chat's tabs
        tabs.getChildAt(1).performClick();
        // Lets the click's posted work run before the started intent is read.
        idle(200);
        Intent chat = nextStarted();
        assertChatOf(chat, firebaseId);
        // The chat is built from the intent the app itself started, so it runs with the extras
        // checked just above.
        ActivityController<EVChatActivity> controller = Robolectric.buildActivity(EVChatActivity.class, chat).setup();
        // The chat's container holds an EVContainerFragment only once the chat has reached its
        // tabs.
        waitFor("the chat's tabs", () -> top(controller.get()) instanceof EVContainerFragment);
        controller.get().finish();
        // Ends the chat activity's lifecycle before the menu part begins.
        controller.pause().stop().destroy();

        // the menu's chat row: its badge, and its tap opens the chat too
        tabs.getChildAt(2).performClick();
        idle(500);
        // withText climbs from the TextView reading "Chat" to its nearest clickable ancestor, so
        // row is the whole row, in which badge then looks for the badge view.
        View row = JoinedApp.withText(root.findViewById(R.id.layout_fragment_container), "Chat");
        waitFor("the chat row's badge", () -> "1".equals(badge(row)));
        row.performClick();
        idle(200);
        assertChatOf(nextStarted(), firebaseId);
    }

    private static void assertChatOf(Intent chat, String firebaseId) {
        assertEquals(EVChatActivity.class.getName(), chat.getComponent().getClassName());
        // the segments the badge looks for (Badge: "backstage", data source, "1")
        assertEquals("backstage", chat.getStringExtra(EVChatActivity.EXTRA_CHAT_SEGMENT_1));
        assertEquals("chat-key-60", chat.getStringExtra(EVChatActivity.EXTRA_CHAT_SEGMENT_2));
        assertEquals("1", chat.getStringExtra(EVChatActivity.EXTRA_CHAT_SEGMENT_3));
        assertEquals(firebaseId, chat.getStringExtra(EVChatActivity.EXTRA_USER_IDENTIFY_CODE));
    }

    private static Fragment top(EVChatActivity activity) {
        // Returns whatever fragment the chat's container currently shows, or null before one is
        // added.
        return activity.getSupportFragmentManager().findFragmentById(tokyo.eventos.evchat.R.id.evchat_container);
    }

    private static JsonObject register(String identifyCode, String dataSource) {
        // "u" plus the first 10 hex characters of a random UUID with its dashes removed, an
        // 11-character code that differs per call; it also serves as the name.
        String qrcode = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        // Registration sends no uuid header, as null is passed for it.
        return call("POST", "user/register", new FormBody.Builder()
                .add("user_identify_code", identifyCode).add("qrcode", qrcode).add("name", qrcode).add("description", "")
                .add("chat_segment1", "backstage").add("chat_segment2", dataSource).add("chat_segment3", "1")
                .add("backup_code", "code1234").build(), null);
    }

    private static JsonObject call(String method, String path, RequestBody body, String uuid) {
        try {
            // The path is appended directly to the server's base URL.
            Request.Builder request = new Request.Builder().url(ChatServer.shared().getBaseUrl() + path).method(method, body);
            if (uuid != null) {
                request.header("uuid", uuid);
            }
            try (Response response = HTTP.newCall(request.build()).execute()) {
                String text = response.body().string();
                // Any status but 200 fails the test; the message carries the path and the server's
                // reply.
                assertEquals(path + ": " + text, 200, response.code());
                // The body must parse as a JSON object, or Gson throws.
                return JsonParser.parseString(text).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // Wraps IOException unchecked so register and call need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
