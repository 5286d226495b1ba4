/*
 * Drives the chat screen, EVChatActivity, end to end against a shared test server. Other chat
 * users are simulated through ChatTestSupport.OtherUser, which befriends, posts messages and
 * listens on the server side. Each test opens the activity as a user named "Me" on its own device
 * id, acts through clicks on views found in the top fragment, and checks the results both in the
 * UI and through server calls made as the other user. Waits poll until the UI or the server shows
 * the expected state. tearDown closes the activity, if one was opened, and then the sockets.
 */
package tokyo.eventos.evchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tokyo.eventos.evchat.ChatTestSupport.click;
import static tokyo.eventos.evchat.ChatTestSupport.clickDialog;
import static tokyo.eventos.evchat.ChatTestSupport.close;
import static tokyo.eventos.evchat.ChatTestSupport.isTop;
import static tokyo.eventos.evchat.ChatTestSupport.onTop;
import static tokyo.eventos.evchat.ChatTestSupport.openAs;
import static tokyo.eventos.evchat.ChatTestSupport.server;
import static tokyo.eventos.evchat.ChatTestSupport.unique;
import static tokyo.eventos.evchat.ChatTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import tokyo.eventos.evchat.feature.chat.DetailChatFragment;
import tokyo.eventos.evchat.feature.chat.ViewPhotoFragment;
import tokyo.eventos.evchat.feature.profile.MyProfileFragment;
import tokyo.eventos.evchat.feature.profile.RegisterProfileFragment;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;
import tokyo.eventos.evchat.socketio.SocketConnections;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private ChatTestSupport.OtherUser me;
    private String device;
    private ActivityController<EVChatActivity> chat;
    private EVChatActivity activity;

    @Before
    public void setUp() {
        // server() is called before any user is created in the test.
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaStoreProvider under the "media" authority, which is MediaStore's
        // authority, so media queries from the gallery flows reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        device = unique("device");
        // Each test gets its own device id and user from unique, so tests do not find each other's
        // talks.
        me = new ChatTestSupport.OtherUser(device, unique("me"), "Me", new String[0]);
    }

    @After
    public void tearDown() {
        // chat is only set by openChat, so a test that fails before opening the screen has no
        // activity to close.
        if (chat != null) {
            close(chat);
        }
        ChatTestSupport.closeSockets();
    }

    private void openChat() {
        chat = openAs(me, device);
        activity = chat.get();
    }

    private RecyclerView talks() {
        EVContainerFragment container = ChatTestSupport.top(activity, EVContainerFragment.class);
        // The talk list lives in the container's child fragment tagged "TAB_TALK", not in the
        // activity's own view tree.
        return container.getChildFragmentManager().findFragmentByTag("TAB_TALK").getView().findViewById(R.id.rv_talk_list);
    }

    private View talkRow(String name) {
        RecyclerView list = talks();
        // Only rows currently attached to the RecyclerView are searched. A talk scrolled out of
        // view reads as null, the same as a missing talk.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                return row;
            }
        }
        return null;
    }

    private RecyclerView messages() {
        return onTop(activity, R.id.rv_chat);
    }

    /** The text of a message row (a photo row answers "photo", a system row its text). */
    private String messageAt(int position) {
        // The holder is null for a position that is not laid out, so callers scroll to the
        // position and idle the looper before reading it.
        RecyclerView.ViewHolder holder = messages().findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        // System rows are recognised first by their tv_mes_system view. The photo check that
        // follows assumes every other row has img_chat_photo.
        TextView system = holder.itemView.findViewById(R.id.tv_mes_system);
        if (system != null) {
            return system.getText().toString();
        }
        if (holder.itemView.findViewById(R.id.img_chat_photo).getVisibility() == View.VISIBLE) {
            return "photo";
        }
        return ((TextView) holder.itemView.findViewById(R.id.tv_chat_content)).getText().toString();
    }

    private String lastMessage() {
        int count = messages().getAdapter().getItemCount();
        // Gives null for an empty thread, and also for a last row that is not laid out.
        return count == 0 ? null : messageAt(count - 1);
    }

    private void openThread(String name) {
        // Waits for the row, clicks it, then waits until the thread fragment is on top, so later
        // onTop lookups find its views.
        waitFor("talk " + name, () -> talkRow(name) != null);
        click(talkRow(name));
        waitFor("thread " + name, () -> isTop(activity, DetailChatFragment.class));
    }

    private void send(String text) {
        ((EditText) onTop(activity, R.id.edt_input_message)).setText(text);
        click(onTop(activity, R.id.btn_send_message));
    }

    @Test
    public void theTalksTabShowsLastMessageAndUnread_aThreadShowsNewestLast_andOlderOnesLoadOnScrollingUp() {
        ChatTestSupport.OtherUser ren = new ChatTestSupport.OtherUser(unique("ren"), "Ren");
        String tid = ren.befriend(me.qrcode);
        for (int i = 1; i <= 35; i++) {
            // 35 messages from Ren arrive before the chat opens, so all 35 count as unread.
            ren.say(tid, "m" + i);
        }
        openChat();
        waitFor("talk with unread", () -> talkRow("Ren") != null
                && "35".contentEquals(((TextView) talkRow("Ren").findViewById(R.id.tv_unread_count)).getText()));
        assertEquals("m35", ((TextView) talkRow("Ren").findViewById(R.id.tv_last_message)).getText().toString());

        openThread("Ren");
        // A thread opens with only its 30 newest messages: 35 − 30 + 1 gives m6 as the first row
        // and m35 as the last.
        waitFor("messages", () -> messages().getAdapter().getItemCount() == 30 && "m35".equals(lastMessage()));
        messages().scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("m6", messageAt(0));
        // Opening the thread marks the messages read on the server, so the unread count, as seen
        // by me, drops to 0.
        waitFor("read", () -> me.call("GET", "user/unread-count", null).getAsJsonObject().get("count").getAsInt() == 0);
        // the user scrolls up to the top
        messages().scrollToPosition(10);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Scrolls from position 10 far past the top. This reaches the top and loads the 5 older
        // messages, making 35 rows with m1 first.
        messages().scrollBy(0, -100000);
        waitFor("older messages", () -> messages().getAdapter().getItemCount() == 35);
        messages().scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("m1", messageAt(0));

        // Back on the talk list, the unread badge of Ren's talk must be gone, not merely show
        // zero.
        activity.onBackPressed();
        waitFor("badge reset", () -> isTop(activity, EVContainerFragment.class)
                && talkRow("Ren").findViewById(R.id.tv_unread_count).getVisibility() == View.GONE);
    }

    @Test
    public void aTextReachesTheOtherUser_withTheSocketDownItIsKeptAsFailed_andResendDelivers() {
        ChatTestSupport.OtherUser nao = new ChatTestSupport.OtherUser(unique("nao"), "Nao");
        String tid = nao.befriend(me.qrcode);
        List<String> naoReceived = nao.listen();
        openChat();
        openThread("Nao");

        send("Hello Nao");
        // The listened entries are text, then "|", then an image URL that is empty for text.
        // "Hello Nao|" is therefore a plain text message.
        waitFor("delivered to Nao", () -> naoReceived.contains("Hello Nao|"));
        waitFor("shown as sent", () -> "Hello Nao".equals(lastMessage()));
        nao.say(tid, "Hi there");
        waitFor("Nao's answer in the open thread", () -> "Hi there".equals(lastMessage()));

        SocketConnections socket = SocketConnections.getInstance(activity);
        // Disconnecting the socket directly means the next send cannot go out over it.
        socket.mSocket.disconnect();
        waitFor("socket down", () -> !socket.checkSocketConnect());
        send("Are you there?");
        waitFor("kept as failed", () -> "Are you there?".equals(lastMessage()));
        // The newest row is the unsent message, and its send-failure marker must be visible.
        View failed = messages().findViewHolderForAdapterPosition(messages().getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.tv_send_failure);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertFalse(naoReceived.contains("Are you there?|"));

        socket.connect();
        waitFor("socket back", socket::checkSocketConnect);
        // Tapping the failure marker and confirming with yes resends over the reconnected socket.
        // After that, the marker must be hidden.
        click(failed);
        clickDialog(R.id.btn_yes);
        waitFor("resent to Nao", () -> naoReceived.contains("Are you there?|"));
        waitFor("shown as sent", () -> "Are you there?".equals(lastMessage())
                && messages().findViewHolderForAdapterPosition(messages().getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.tv_send_failure).getVisibility() == View.GONE);
    }

    @Test
    public void aReconnectLoadsTheMissedMessageOnceWithoutRepeatingTheShownOnes() {
        ChatTestSupport.OtherUser ren = new ChatTestSupport.OtherUser(unique("ren"), "Ren");
        String tid = ren.befriend(me.qrcode);
        ren.say(tid, "a");
        ren.say(tid, "b");
        openChat();
        openThread("Ren");
        waitFor("messages", () -> "b".equals(lastMessage()));
        int shown = messages().getAdapter().getItemCount();

        SocketConnections socket = SocketConnections.getInstance(activity);
        socket.mSocket.disconnect();
        waitFor("socket down", () -> !socket.checkSocketConnect());
        ren.say(tid, "c");
        // what the socket gives its listeners when it is back after a dropped connection
        socket.mSocket.emit(io.socket.client.Socket.EVENT_RECONNECT);
        waitFor("missed message", () -> "c".equals(lastMessage()));
        // Exactly one new row, for "c", means "a" and "b" were not added again.
        assertEquals(shown + 1, messages().getAdapter().getItemCount());
        // Reconnects before the test ends.
        socket.connect();
        waitFor("socket back", socket::checkSocketConnect);
    }

    @Test
    public void aPickedImageIsSentAndItsFullPhotoOpens() throws Exception {
        ChatTestSupport.OtherUser emi = new ChatTestSupport.OtherUser(unique("emi"), "Emi");
        emi.befriend(me.qrcode);
        List<String> emiReceived = emi.listen();
        openChat();
        openThread("Emi");

        click(onTop(activity, R.id.btn_open_gallery));
        // The gallery button starts an activity for result, and the test answers it itself with a
        // file Uri.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), unique("photo") + ".png");
        // A 64×48 PNG is written into the cache directory for the picker result.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("photo in the thread", () -> "photo".equals(lastMessage()));
        waitFor("photo delivered to Emi", () -> emiReceived.size() == 1 && emiReceived.get(0).contains("/images/"));
        // The stored image URL is the part of the entry after '|', and the server returns the
        // uploaded bytes for it.
        String url = emiReceived.get(0).substring(emiReceived.get(0).indexOf('|') + 1);
        BufferedImage sent = ImageIO.read(new java.io.ByteArrayInputStream(server().image(url)));
        // The uploaded photo is still 64 pixels wide.
        assertEquals(64, sent.getWidth());

        click(messages().findViewHolderForAdapterPosition(messages().getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.img_chat_photo));
        waitFor("full photo", () -> isTop(activity, ViewPhotoFragment.class));
        androidx.viewpager.widget.ViewPager photos = ChatTestSupport.top(activity, ViewPhotoFragment.class).getView().findViewById(R.id.vp_photo);
        // The full-photo pager must hold exactly one page, the thread's only photo.
        waitFor("the thread's photo", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
    }

    @Test
    public void aPhotoTappedOfflineAfterAnotherMessageShowsTheDefaultError() throws Exception {
        ChatTestSupport.OtherUser emi = new ChatTestSupport.OtherUser(unique("emi"), "Emi");
        String tid = emi.befriend(me.qrcode);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Emi posts a photo through the server API as her own uuid before the chat opens, so the
        // thread already ends with a photo.
        ChatTestSupport.call("POST", "message/photo", new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("thread_id", tid).addFormDataPart("image_path", "p.png",
                        okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png.toByteArray())).build(), emi.uuid);
        openChat();
        // a message shown earlier in this chat: the profile form's check
        click(onTop(activity, R.id.btn_action_left));
        waitFor("my profile", () -> isTop(activity, MyProfileFragment.class));
        click(onTop(activity, R.id.btn_action_right));
        waitFor("edit form", () -> isTop(activity, RegisterProfileFragment.class));
        ((EditText) onTop(activity, R.id.edt_input_backup)).setText("12345");
        click(onTop(activity, R.id.btn_register_profile));
        assertEquals(activity.getString(R.string.msg_validate_backup_size), ChatTestSupport.dialogText());
        clickDialog(R.id.btn_yes);
        // Two pops leave the edit form and then my profile, returning to the talks.
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.getSupportFragmentManager().popBackStackImmediate();

        openThread("Emi");
        waitFor("photo in the thread", () -> "photo".equals(lastMessage()));
        // With no active network, tapping the photo must show the default request error. The
        // dialog text is checked again so that it differs from the profile form's earlier message.
        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(messages().findViewHolderForAdapterPosition(messages().getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.img_chat_photo));
        assertEquals(activity.getString(R.string.msg_request_default_error), ChatTestSupport.dialogText());
    }

    private View row(RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(nameId);
            // Rows without the named text view are skipped, so one helper serves both the friend
            // list and the member grid.
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private void groupOption(int option) {
        click(onTop(activity, R.id.btn_action_right));
        // The right action button opens the options panel. The panel must be visible before the
        // option is clicked.
        assertEquals(View.VISIBLE, onTop(activity, R.id.layout_option).getVisibility());
        click(onTop(activity, option));
    }

    private boolean messagesContain(String text) {
        for (int i = 0; i < messages().getAdapter().getItemCount(); i++) {
            // Scrolls to each position and idles the looper so its holder exists before it is
            // read. Rows that stay unbound read as null and are skipped.
            messages().scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            String message = messageAt(i);
            if (message != null && message.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private String lastServerMessage(ChatTestSupport.OtherUser user, String tid) {
        // With limit 1, the array holds one message, and its text is returned.
        com.google.gson.JsonArray list = user.call("GET", "message/thread/" + tid + "?limit=1&offset=0", null).getAsJsonArray();
        return list.get(list.size() - 1).getAsJsonObject().get("message").getAsString();
    }

    @Test
    public void aGroupIsCreatedWithFriends_grows_isRenamedWithANewIcon_showsItsMembers_losesOne_andIsLeft() throws Exception {
        ChatTestSupport.OtherUser aki = new ChatTestSupport.OtherUser(unique("aki"), "Aki");
        ChatTestSupport.OtherUser bun = new ChatTestSupport.OtherUser(unique("bun"), "Bun");
        ChatTestSupport.OtherUser chi = new ChatTestSupport.OtherUser(unique("chi"), "Chi");
        aki.befriend(me.qrcode);
        bun.befriend(me.qrcode);
        chi.befriend(me.qrcode);
        openChat();

        // a new group with two chosen friends
        click(onTop(activity, R.id.btn_action_right));
        waitFor("friends to choose", () -> row(onTop(activity, R.id.rv_list_friends), R.id.text_view_name, "Bun") != null);
        click(row(onTop(activity, R.id.rv_list_friends), R.id.text_view_name, "Aki"));
        click(row(onTop(activity, R.id.rv_list_friends), R.id.text_view_name, "Bun"));
        // The same button first confirms the chosen friends and then, after the name is entered,
        // creates the group.
        click(onTop(activity, R.id.btn_text_right));
        ((EditText) onTop(activity, R.id.edt_input_group_name)).setText("Trip");
        click(onTop(activity, R.id.btn_text_right));
        waitFor("the group's thread", () -> isTop(activity, DetailChatFragment.class)
                && "Trip".contentEquals(((TextView) onTop(activity, R.id.tv_title_name)).getText()));
        waitFor("invitations shown", () -> lastMessage() != null && lastMessage().contains("invited Bun"));
        // The group is the only thread Aki has, so his first thread gives its tid.
        String tid = aki.call("GET", "thread", null).getAsJsonArray().get(0).getAsJsonObject().get("tid").getAsString();

        // one more friend
        groupOption(R.id.btn_invite_friend);
        waitFor("friends not in the group", () -> row(onTop(activity, R.id.rv_list_friends), R.id.text_view_name, "Chi") != null);
        // The invite list shows only friends not yet in the group. With Aki and Bun already in,
        // only Chi is left, a count of 1.
        assertEquals(1, ((RecyclerView) onTop(activity, R.id.rv_list_friends)).getAdapter().getItemCount());
        click(row(onTop(activity, R.id.rv_list_friends), R.id.text_view_name, "Chi"));
        click(onTop(activity, R.id.btn_text_right));
        waitFor("Chi invited", () -> isTop(activity, DetailChatFragment.class)
                && lastMessage() != null && lastMessage().contains("invited Chi"));

        // a new name and icon
        groupOption(R.id.btn_edit_group);
        waitFor("edit screen", () -> isTop(activity, tokyo.eventos.evchat.feature.group.create_group.CreateGroupFragment.class));
        ((EditText) onTop(activity, R.id.edt_input_group_name)).setText("Trip 2");
        // Tapping the icon opens a dialog whose gallery button starts the picker. The test answers
        // the picker with an 80×60 PNG.
        click(onTop(activity, R.id.img_avatar_thread));
        clickDialog(R.id.btn_open_gallery);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), unique("icon") + ".png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("crop", () -> isTop(activity, tokyo.eventos.evchat.feature.profile.CropImageFragment.class)
                && ((android.widget.ImageView) onTop(activity, R.id.cropImageView)).getDrawable() != null);
        // The crop result is written under the cache's "images" directory. The save button is
        // pressed only after that directory has files and loading has finished.
        File compressed = new File(activity.getCacheDir(), "images");
        click(onTop(activity, R.id.btn_action_right));
        waitFor("compressed icon", () -> isTop(activity, tokyo.eventos.evchat.feature.group.create_group.CreateGroupFragment.class)
                && compressed.list() != null && compressed.list().length > 0 && ChatTestSupport.loadingDone(activity));
        click(onTop(activity, R.id.btn_text_right));
        waitFor("renamed", () -> isTop(activity, DetailChatFragment.class)
                && "Trip 2".contentEquals(((TextView) onTop(activity, R.id.tv_title_name)).getText())
                && lastMessage() != null && lastMessage().contains("changed the group icon"));
        // The rename message is no longer last, since the icon change came after it, so every row
        // is searched.
        assertTrue(messagesContain("renamed the group to Trip 2"));
        com.google.gson.JsonObject group = aki.call("GET", "thread", null).getAsJsonArray().get(0).getAsJsonObject();
        // The server's group icon is 60 pixels wide, not the 80 of the picked image.
        assertEquals(60, ImageIO.read(new java.io.ByteArrayInputStream(server().image(group.get("avatar").getAsString()))).getWidth());

        // the members
        groupOption(R.id.btn_view_members);
        waitFor("members", () -> isTop(activity, tokyo.eventos.evchat.feature.chat.ViewMemberFragment.class));
        // Four members: me plus Aki, Bun and Chi.
        assertEquals(4, ((RecyclerView) onTop(activity, R.id.rv_view_member)).getAdapter().getItemCount());
        activity.onBackPressed();

        // one removed, from the edit screen's member grid
        waitFor("thread", () -> isTop(activity, DetailChatFragment.class));
        groupOption(R.id.btn_edit_group);
        waitFor("member grid", () -> row(onTop(activity, R.id.rv_list_group), R.id.tv_user_name, "Bun") != null);
        click(row(onTop(activity, R.id.rv_list_group), R.id.tv_user_name, "Bun").findViewById(R.id.img_delete_member));
        // Completion is read on the server through Aki's view of the thread, before going back to
        // the thread screen.
        waitFor("Bun removed", () -> lastServerMessage(aki, tid).contains("Bun was removed"));
        activity.onBackPressed();
        waitFor("removal shown", () -> isTop(activity, DetailChatFragment.class)
                && lastMessage() != null && lastMessage().contains("Bun was removed"));

        // and left
        groupOption(R.id.btn_leave_group);
        clickDialog(R.id.btn_yes);
        waitFor("back on the talks", () -> isTop(activity, EVContainerFragment.class) && talkRow("Trip 2") == null);
        // The server's last message names the leaver by the "Me" display name given to this user
        // in setUp.
        assertEquals("Me left the group.", lastServerMessage(aki, tid));
    }

    @Test
    public void aMessageToAUserAwayRaisesTheTalksBadge() {
        ChatTestSupport.OtherUser kai = new ChatTestSupport.OtherUser(unique("kai"), "Kai");
        String tid = kai.befriend(me.qrcode);
        // A copy-on-write list lets the waiting loop read the list while the receiver's callback
        // adds to it.
        List<Integer> badges = new java.util.concurrent.CopyOnWriteArrayList<>();
        // as the app's Badge listens
        RuntimeEnvironment.getApplication().registerReceiver(new tokyo.eventos.evchat.feature.broadcast.EVChatBroadcastReceiver(
                json -> badges.add(tokyo.eventos.evchat.feature.broadcast.BroadCastUtils.getSegmentValue(
                        json, ChatTestSupport.SEGMENT_1, ChatTestSupport.SEGMENT_2, ChatTestSupport.SEGMENT_3))),
                tokyo.eventos.evchat.feature.broadcast.BroadCastUtils.getIntentFilter());
        openChat();
        waitFor("talk", () -> talkRow("Kai") != null);

        kai.say(tid, "ping");
        // One message from Kai must show as 1 on the talk row, then as 1 on the visible tab badge,
        // and must also broadcast the value 1.
        waitFor("unread count in the talks tab", () -> talkRow("Kai") != null
                && "1".contentEquals(((TextView) talkRow("Kai").findViewById(R.id.tv_unread_count)).getText()));
        waitFor("tab badge", () -> "1".contentEquals(((TextView) onTop(activity, R.id.text_view_talk_list_badge)).getText())
                && onTop(activity, R.id.text_view_talk_list_badge).getVisibility() == View.VISIBLE);
        waitFor("badge broadcast", () -> badges.contains(1));
    }
}
