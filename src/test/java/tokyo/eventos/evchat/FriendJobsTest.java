/*
 * Runs the chat app's friend features end to end under Robolectric, checking both what the screens
 * show and what the test server stores as friendships. setUp starts the server, grants the camera
 * permission, creates a fresh user, and opens the chat activity as that user on the same device
 * id. The fields me, chat and activity carry that session into each test, and every test ends by
 * passing chat to close. Other users act only through their own server calls. The private helpers
 * find the visible tab of the topmost container fragment, read names from its lists, and ask the
 * server whether two users are friends.
 */
package tokyo.eventos.evchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tokyo.eventos.evchat.ChatTestSupport.click;
import static tokyo.eventos.evchat.ChatTestSupport.clickDialog;
import static tokyo.eventos.evchat.ChatTestSupport.close;
import static tokyo.eventos.evchat.ChatTestSupport.dialogText;
import static tokyo.eventos.evchat.ChatTestSupport.isTop;
import static tokyo.eventos.evchat.ChatTestSupport.onTop;
import static tokyo.eventos.evchat.ChatTestSupport.openAs;
import static tokyo.eventos.evchat.ChatTestSupport.server;
import static tokyo.eventos.evchat.ChatTestSupport.unique;
import static tokyo.eventos.evchat.ChatTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import tokyo.eventos.evchat.feature.chat.DetailChatFragment;
import tokyo.eventos.evchat.feature.friend.tags.ListTagFragment;
import tokyo.eventos.evchat.feature.profile.MyProfileFragment;
import tokyo.eventos.evchat.feature.profile.UserProfileFragment;
import tokyo.eventos.evchat.feature.qrcode.ScanQRActivity;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;
import tokyo.eventos.evchat.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

    /**
     * The user whose device the activity runs on; friendship checks are made from its side or from
     * the other user's side.
     */
    private ChatTestSupport.OtherUser me;
    private ActivityController<EVChatActivity> chat;
    private EVChatActivity activity;

    @Before
    public void setUp() {
        // Runs before any user is created or the activity is opened, because both of those steps
        // go through the server.
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The same unique id is given to the user and to openAs, so the app starts signed in as
        // this user. The empty tag array gives it no hashtags.
        String device = unique("device");
        me = new ChatTestSupport.OtherUser(device, unique("me"), "Me", new String[0]);
        chat = openAs(me, device);
        activity = chat.get();
    }

    /**
     * Fetches the friend list of the given user from the server and scans it linearly for the
     * qrcode, returning false for an empty list. Each entry must carry a "qrcode" string, or
     * getAsString fails on the missing member.
     */
    private static boolean isFriend(ChatTestSupport.OtherUser of, String qrcode) {
        for (JsonElement friend : of.call("GET", "friend", null).getAsJsonArray()) {
            if (friend.getAsJsonObject().get("qrcode").getAsString().equals(qrcode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the id inside whichever tab is visible right now. The wait conditions therefore
     * call it anew on each check instead of holding on to a view found earlier.
     */
    private RecyclerView list(int id) {
        return (RecyclerView) tab().findViewById(id);
    }

    /**
     * Returns the root view of the first visible child fragment of the topmost
     * EVContainerFragment. It returns null when no child is visible, and list() then throws on the
     * null view.
     */
    private View tab() {
        EVContainerFragment container = ChatTestSupport.top(activity, EVContainerFragment.class);
        for (Fragment tab : container.getChildFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                return tab.getView();
            }
        }
        return null;
    }

    /**
     * Yields null when the row has no view holder, for example because it is not laid out yet. A
     * wait that compares a name against this result then simply stays unmet instead of throwing.
     */
    private static String rowName(RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.text_view_name)).getText().toString();
    }

    @Test
    public void searchUsersAndBrowseByHashtag_thenOpenAUserProfile() {
        // The unique name and unique tag keep this user apart from users created by other tests on
        // the same server.
        String name = unique("Yui");
        String tag = unique("tag");
        ChatTestSupport.OtherUser yui = new ChatTestSupport.OtherUser(unique("yui"), name, tag);

        click(activity.findViewById(R.id.tab_search));
        EditText search = tab().findViewById(R.id.edt_input_text_search);
        search.setText(name);
        // Sends the keyboard's search action, which is what starts the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Requiring exactly one row shows that the search matches the unique name and nothing
        // else.
        waitFor("search result", () -> list(R.id.rv_list_friends).getAdapter().getItemCount() == 1
                && name.equals(rowName(list(R.id.rv_list_friends), 0)));

        search.setText("");
        click(tab().findViewById(R.id.img_open_menu));
        // Tag rows display a leading "#". indexOfTag only sees rows that are laid out, so the wait
        // covers both the screen change and the rows appearing.
        waitFor("hashtags", () -> isTop(activity, ListTagFragment.class)
                && indexOfTag(onTop(activity, R.id.rcv_list_tags), "#" + tag) >= 0);
        RecyclerView tags = onTop(activity, R.id.rcv_list_tags);
        click(tags.findViewHolderForAdapterPosition(indexOfTag(tags, "#" + tag)).itemView);
        // Choosing a tag returns to the container, where the list now holds only the users with
        // that tag, which is this one user.
        waitFor("users with the hashtag", () -> isTop(activity, EVContainerFragment.class)
                && list(R.id.rv_list_friends).getAdapter().getItemCount() == 1
                && name.equals(rowName(list(R.id.rv_list_friends), 0)));

        click(list(R.id.rv_list_friends).findViewHolderForAdapterPosition(0).itemView);
        waitFor("profile", () -> isTop(activity, UserProfileFragment.class)
                && name.equals(((TextView) onTop(activity, R.id.tv_name)).getText().toString()));
        // The profile prefixes the id with "ID: " and writes each tag as "#tag" plus one space, so
        // a tag "t1" reads "#t1 ".
        assertEquals("ID: " + yui.qrcode, ((TextView) onTop(activity, R.id.tv_id_user)).getText().toString());
        assertEquals("#" + tag + " ", ((TextView) onTop(activity, R.id.tv_tag)).getText().toString());
        close(chat);
    }

    /**
     * Searches only the attached child views, not the whole adapter, and maps the matching child
     * back to its adapter position. It returns -1 when no shown row matches.
     */
    private static int indexOfTag(RecyclerView tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView row = tags.getChildAt(i).findViewById(R.id.txt_hashtag);
            if (text.contentEquals(row.getText())) {
                return tags.getChildAdapterPosition(tags.getChildAt(i));
            }
        }
        return -1;
    }

    /** Opens the profile of another user from the search tab. */
    private void openProfile(String name) {
        click(activity.findViewById(R.id.tab_search));
        EditText search = tab().findViewById(R.id.edt_input_text_search);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Unlike the first test, this does not require a single result, only that row 0 carries
        // the name.
        waitFor("search result " + name, () -> name.equals(rowName(list(R.id.rv_list_friends), 0)));
        click(list(R.id.rv_list_friends).findViewHolderForAdapterPosition(0).itemView);
        waitFor("profile of " + name, () -> isTop(activity, UserProfileFragment.class)
                && name.equals(((TextView) onTop(activity, R.id.tv_name)).getText().toString()));
    }

    /**
     * Three flows share one session: a request the other user accepts, a request the other user
     * rejects, then deleting the accepted friend from its profile.
     */
    @Test
    public void aFriendRequestIsAccepted_anotherRejected_andAFriendIsDeleted() {
        String aoiName = unique("Aoi");
        ChatTestSupport.OtherUser aoi = new ChatTestSupport.OtherUser(unique("aoi"), aoiName);
        openProfile(aoiName);
        // Sending a request opens the chat with that user, showing a visible confirm bar whose
        // text names them.
        click(onTop(activity, R.id.btn_req_friend));
        waitFor("chat with the request", () -> isTop(activity, DetailChatFragment.class)
                && onTop(activity, R.id.layout_confirm_friend).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) onTop(activity, R.id.tv_request_invite_friend)).getText().toString().contains(aoiName));
        // the other user accepts on its device: the request bar goes away
        aoi.call("PUT", "friend/request/" + me.qrcode, null);
        // The other user's PUT on the request is reflected on this device as the confirm bar
        // becoming GONE.
        waitFor("accepted", () -> onTop(activity, R.id.layout_confirm_friend).getVisibility() == View.GONE);
        assertTrue(isFriend(me, aoi.qrcode));
        // Two back presses go back past the chat and the profile so that the container's tab
        // buttons can be used again.
        activity.onBackPressed();
        activity.onBackPressed();
        click(activity.findViewById(R.id.tab_friend));
        // The fresh user's friends tab holds exactly the one accepted friend.
        waitFor("friends tab", () -> list(R.id.rv_list_friends).getAdapter().getItemCount() == 1
                && aoiName.equals(rowName(list(R.id.rv_list_friends), 0)));

        String riku = unique("Riku");
        ChatTestSupport.OtherUser rikuUser = new ChatTestSupport.OtherUser(unique("riku"), riku);
        openProfile(riku);
        click(onTop(activity, R.id.btn_req_friend));
        waitFor("chat with the request", () -> isTop(activity, DetailChatFragment.class));
        // The other user rejects through a DELETE on the request. This device then shows the
        // removed-from-conversation dialog, and after confirming it the message input is disabled.
        rikuUser.call("DELETE", "friend/request/" + me.qrcode, null);
        waitFor("rejected", () -> activity.getString(R.string.msg_you_removed_from_the_conversation).equals(dialogText()));
        clickDialog(R.id.btn_yes);
        assertFalse(onTop(activity, R.id.edt_input_message).isEnabled());
        assertFalse(isFriend(me, rikuUser.qrcode));
        activity.onBackPressed();
        activity.onBackPressed();

        openProfile(aoiName);
        // On a friend's profile the right action button is visible and deletes the friendship once
        // the dialog is confirmed.
        View delete = onTop(activity, R.id.btn_action_right);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        clickDialog(R.id.btn_yes);
        waitFor("friend deleted", () -> !isTop(activity, UserProfileFragment.class));
        // The deletion is checked from both users' friend lists.
        assertFalse(isFriend(me, aoi.qrcode));
        assertFalse(isFriend(aoi, me.qrcode));
        close(chat);
    }

    @Test
    public void aScannedQrCodeAddsAFriendAtOnce() {
        ChatTestSupport.OtherUser sora = new ChatTestSupport.OtherUser(unique("sora"), "Sora");
        // The left action button opens the user's own profile, which holds the scan button.
        click(activity.findViewById(R.id.btn_action_left));
        waitFor("my profile", () -> isTop(activity, MyProfileFragment.class));
        click(onTop(activity, R.id.btn_scan_qr_code));
        // Robolectric records the started activity instead of running it, which lets the test
        // check that the scanner screen was requested and answer for it.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanQRActivity.class.getName(), scan.intent.getComponent().getClassName());
        // the camera is a device: the capture screen's callback answers what it decoded
        String text = sora.id + "+" + sora.qrcode + "+" + Constants.HASH_KEY;
        // The result is built the way the capture screen builds it: a QR_CODE result whose text is
        // id, qrcode and hash key joined by "+", the same text the profile test decodes from a
        // user's own QR image.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, CaptureManager.resultIntent(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null), null));
        waitFor("scanned profile", () -> isTop(activity, UserProfileFragment.class)
                && "Sora".contentEquals(((TextView) onTop(activity, R.id.tv_name)).getText()));
        click(onTop(activity, R.id.btn_req_friend));
        waitFor("chat with the new friend", () -> isTop(activity, DetailChatFragment.class));
        // After a scan the chat opens with the confirm bar GONE, and the server already lists the
        // friendship, so no acceptance step is needed.
        assertEquals(View.GONE, onTop(activity, R.id.layout_confirm_friend).getVisibility());
        assertTrue(isFriend(me, sora.qrcode));
        close(chat);
    }
}
