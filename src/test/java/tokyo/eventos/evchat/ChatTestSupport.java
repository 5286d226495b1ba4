/*
 * Helpers for the chat tests: open starts EVChatActivity with the three chat segment extras and a
 * device identify code, and OtherUser registers a second user through the server replacement's
 * REST API, befriends, posts messages and listens on a socket as another device would. The app's
 * network answers arrive on other threads, so waitFor runs the main looper until a condition
 * holds, and the screen-query helpers find the top fragment by scanning the fragment manager's
 * list from its end. A shared OkHttpClient serves all REST calls, and the sockets that listen
 * opens stay in a static list until closeSockets disconnects and clears them.
 */
package tokyo.eventos.evchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tokyo.eventos.evchat.server.ChatServer;

/** Starts the chat's Activity against the server replacement, and lets a second user act through the server. */
final class ChatTestSupport {

    /**
     * open and OtherUser's registration send the same three segments, so the app's user and the
     * other users share one chat.
     */
    static final String SEGMENT_1 = "backstage";
    static final String SEGMENT_2 = "chat-key";
    static final String SEGMENT_3 = "1";
    private static final OkHttpClient HTTP = new OkHttpClient();
    static final java.util.List<io.socket.client.Socket> sockets = new java.util.ArrayList<>();

    /** Disconnects the sockets the test's other users opened. */
    static void closeSockets() {
        for (io.socket.client.Socket socket : sockets) {
            socket.disconnect();
        }
        sockets.clear();
    }

    static ChatServer server() {
        try {
            return ChatServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Appends the first 8 hex digits of a random UUID with its dashes removed, as "device" +
     * "3f2a9c01".
     */
    static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    static ActivityController<EVChatActivity> open(String identifyCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EVChatActivity.class)
                .putExtra(EVChatActivity.EXTRA_CHAT_SEGMENT_1, SEGMENT_1)
                .putExtra(EVChatActivity.EXTRA_CHAT_SEGMENT_2, SEGMENT_2)
                .putExtra(EVChatActivity.EXTRA_CHAT_SEGMENT_3, SEGMENT_3)
                .putExtra(EVChatActivity.EXTRA_USER_IDENTIFY_CODE, identifyCode);
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(EVChatActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        // The timeout runs on the wall clock, 30 seconds, since the answers come from real
        // threads.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Idles before checking, so callbacks already posted to the main looper run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep lets the network threads progress; an interrupt is restored and
                // the waiting goes on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The message adds the text of any showing dialog, often the app's error.
        throw new AssertionError("Timed out waiting for " + what + " (dialog: " + dialogText() + ")");
    }

    static <T extends Fragment> T top(EVChatActivity activity, Class<T> type) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Scans from the end of the list, so the last added fragment of the type wins; null when
        // none is added.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i)) && fragments.get(i).isAdded()) {
                return type.cast(fragments.get(i));
            }
        }
        return null;
    }

    /** A view of the screen on top (screens below keep their views, with the same ids). */
    static <V extends View> V onTop(EVChatActivity activity, int id) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Only fragments in the chat container with a view count; the first from the end
            // answers, so ids repeated by screens below are not found.
            if (fragment.getId() == R.id.evchat_container && fragment.isAdded() && fragment.getView() != null) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    /** The screen on top showed its loading dialog and took it away again (its work is done). */
    static boolean loadingDone(EVChatActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Container fragments that are not a BaseFragment are skipped.
            if (fragment.getId() == R.id.evchat_container && fragment instanceof tokyo.eventos.evchat.base.BaseFragment) {
                Dialog loading = ((tokyo.eventos.evchat.base.BaseFragment) fragment).mProgressDialog;
                // True only once a progress dialog exists and is hidden; never having shown one
                // counts as not done.
                return loading != null && !loading.isShowing();
            }
        }
        return false;
    }

    static boolean isTop(EVChatActivity activity, Class<? extends Fragment> type) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // The first added container fragment from the end decides the answer; false when there
            // is none.
            if (fragment.getId() == R.id.evchat_container && fragment.isAdded()) {
                return type.isInstance(fragment);
            }
        }
        return false;
    }

    /** The text of the dialog on top, or null when none shows. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // The message is read from the txt_message view; null if the dialog has none.
        TextView message = dialog.findViewById(R.id.txt_message);
        return message == null ? null : message.getText().toString();
    }

    static void clickDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(buttonId);
        button.performClick();
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the chat of a user registered through the server for this device, on its tabs. */
    static ActivityController<EVChatActivity> openAs(OtherUser user, String identifyCode) {
        ActivityController<EVChatActivity> chat = open(identifyCode);
        // The tabs must be on top first, then the server must count a socket connection for the
        // user's qrcode.
        waitFor("the chat's tabs", () -> isTop(chat.get(), tokyo.eventos.evchat.feature.talklist.EVContainerFragment.class));
        waitFor("the socket", () -> server().connections(user.qrcode) > 0);
        return chat;
    }

    /** The user leaves the chat: back through its screens, then out. */
    static void close(ActivityController<EVChatActivity> chat) {
        // Pops the back stack one entry at a time, idling after each, then finishes the activity
        // and takes it through pause, stop and destroy.
        while (chat.get().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            chat.get().getSupportFragmentManager().popBackStackImmediate();
            shadowOf(Looper.getMainLooper()).idle();
        }
        chat.get().finish();
        chat.pause().stop().destroy();
    }

    /** A user's tap: a moment after the last one (taps come slower than the one-second guard of SingleClickListener). */
    static void click(View view) {
        // Moves the looper's clock 1100 ms forward first, past the one-second guard, so the tap is
        // not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user acting from another device, straight through the server's REST calls. */
    static final class OtherUser {
        final String qrcode;
        final String backupCode;
        /**
         * The uuid the server returned at registration; it goes in the header of this user's later
         * calls.
         */
        final String uuid;
        final long id;

        OtherUser(String qrcode, String name, String... tags) {
            // Uses a fresh random identify code, so the user is on a device of its own.
            this(unique("device"), qrcode, name, tags);
        }

        OtherUser(String identifyCode, String qrcode, String name, String[] tags) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("user_identify_code", identifyCode)
                    .addFormDataPart("qrcode", qrcode)
                    .addFormDataPart("name", name)
                    .addFormDataPart("description", "")
                    .addFormDataPart("chat_segment1", SEGMENT_1)
                    .addFormDataPart("chat_segment2", SEGMENT_2)
                    .addFormDataPart("chat_segment3", SEGMENT_3)
                    .addFormDataPart("backup_code", "code" + qrcode.substring(qrcode.length() - 8));
            for (int i = 0; i < tags.length; i++) {
                form.addFormDataPart("tags[" + i + "]", tags[i]);
            }
            // Registration goes without a uuid header; its JSON answer supplies the user's uuid
            // and id.
            JsonElement user = ChatTestSupport.call("POST", "user/register", form.build(), null);
            this.qrcode = qrcode;
            this.backupCode = "code" + qrcode.substring(qrcode.length() - 8);
            this.uuid = user.getAsJsonObject().get("uuid").getAsString();
            this.id = user.getAsJsonObject().get("id").getAsLong();
        }

        JsonElement call(String method, String path, String json) {
            // OkHttp rejects a body on GET and requires one for POST and similar, so a null json
            // gives no body for GET and an empty one otherwise.
            RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
            if (body == null && !method.equals("GET")) {
                body = RequestBody.create(null, new byte[0]);
            }
            return ChatTestSupport.call(method, path, body, uuid);
        }

        /** Becomes friends with another user at once (as after a QR scan); answers the thread's tid. */
        String befriend(String qrcode) {
            // Reads the tid of the "thread" object in the answer.
            return call("POST", "friend/" + qrcode, "{\"is_friend_thread\":true}").getAsJsonObject()
                    .getAsJsonObject("thread").get("tid").getAsString();
        }

        void say(String tid, String text) {
            form("POST", "message", "thread_id", tid, "message", text);
        }

        /** Connects this user's socket as its device would; the texts of the messages it receives. */
        java.util.List<String> listen() {
            // Socket callbacks add messages from the socket's thread while the test reads the
            // list, hence a copy-on-write list.
            java.util.List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
            try {
                io.socket.client.IO.Options options = new io.socket.client.IO.Options();
                // forceNew gives each user its own connection rather than a shared one; only the
                // websocket transport is used.
                options.forceNew = true;
                options.transports = new String[]{"websocket"};
                io.socket.client.Socket socket = io.socket.client.IO.socket(System.getProperty("evchat.socket.url"), options);
                // Each connect emits "join" with the user's uuid.
                socket.on(io.socket.client.Socket.EVENT_CONNECT, args -> socket.emit("join", uuid));
                // Each message is stored as "message|image_path", with empty strings for missing
                // fields, as "hi|" for a plain text.
                socket.on("message", args -> received.add(((org.json.JSONObject) args[0]).optJSONObject("data")
                        .optString("message", "") + "|" + ((org.json.JSONObject) args[0]).optJSONObject("data").optString("image_path", "")));
                socket.connect();
                sockets.add(socket);
            } catch (java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            // Returns only once the server counts a connection for this user's qrcode.
            waitFor("socket of " + qrcode, () -> server().connections(qrcode) > 0);
            return received;
        }

        JsonElement form(String method, String path, String... fields) {
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            // The fields come as name, value pairs: ("thread_id", tid, "message", text) gives two
            // form fields.
            for (int i = 0; i < fields.length; i += 2) {
                form.add(fields[i], fields[i + 1]);
            }
            return ChatTestSupport.call(method, path, form.build(), uuid);
        }
    }

    static JsonElement call(String method, String path, RequestBody body, String uuid) {
        // The path is appended to the server's base URL; the uuid header goes only on calls made
        // as a registered user.
        Request.Builder request = new Request.Builder().url(server().getBaseUrl() + path).method(method, body);
        if (uuid != null) {
            request.header("uuid", uuid);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String text = response.body().string();
            // A non-2xx answer fails the test with the method, path, status code and body.
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + response.code() + " " + text);
            }
            return JsonParser.parseString(text);
        } catch (IOException e) {
            // I/O failures surface as unchecked exceptions, so callers and lambdas need not
            // declare them.
            throw new IllegalStateException(e);
        }
    }
}
