/*
 * Robolectric tests that drive the profile screens of the chat activity end to end against the
 * test server from ChatTestSupport. They cover registering with a cropped avatar, restoring an
 * account with a backup code, showing and editing one's own profile (including decoding its QR
 * image), losing the account to another device, and the register form's input rules. Each test
 * opens the activity for a unique device code and waits for a given fragment to be on top. It then
 * clicks views or dialog buttons, waits for the expected dialog text or screen, and closes the
 * activity. Server state is checked through direct HTTP calls.
 */
package tokyo.eventos.evchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static tokyo.eventos.evchat.ChatTestSupport.click;
import static tokyo.eventos.evchat.ChatTestSupport.close;
import static tokyo.eventos.evchat.ChatTestSupport.openAs;
import static tokyo.eventos.evchat.ChatTestSupport.clickDialog;
import static tokyo.eventos.evchat.ChatTestSupport.dialogText;
import static tokyo.eventos.evchat.ChatTestSupport.isTop;
import static tokyo.eventos.evchat.ChatTestSupport.onTop;
import static tokyo.eventos.evchat.ChatTestSupport.open;
import static tokyo.eventos.evchat.ChatTestSupport.server;
import static tokyo.eventos.evchat.ChatTestSupport.top;
import static tokyo.eventos.evchat.ChatTestSupport.unique;
import static tokyo.eventos.evchat.ChatTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tokyo.eventos.evchat.feature.friend.fragment_search.SearchUserFragment;
import tokyo.eventos.evchat.feature.profile.CropImageFragment;
import tokyo.eventos.evchat.feature.profile.MyProfileFragment;
import tokyo.eventos.evchat.feature.profile.ProfileTopFragment;
import tokyo.eventos.evchat.feature.profile.RegisterProfileFragment;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;
import tokyo.eventos.evchat.feature.talklist.FriendListFragment;
import tokyo.eventos.evchat.feature.talklist.TalkListFragment;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() {
        // server() is touched before each test so the test server that the calls and image
        // downloads below go through is ready before any activity opens.
        server();
        // Camera and storage permissions are granted up front, so no test depends on a runtime
        // permission answer while picking or cropping images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaStoreProvider under the authority "media", the one Android's MediaStore
        // uses, so media content queries resolve inside the test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Writes a blank RGB PNG of the given size into the cache directory under a unique name. The
     * tests hand it to the app as the gallery's answer: 300x200 for the avatar and 300x300 for the
     * cover.
     */
    private static File picture(int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), unique("picked") + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * setText replaces the whole field in one step, unlike the key-by-key append used for the id
     * rules further down.
     */
    private static void type(EVChatActivity activity, int id, String text) {
        ((EditText) onTop(activity, id)).setText(text);
    }

    @Test
    public void registerWithCroppedAvatarOpensTheChat_takenIdIsRefused_andTheStoredUserOpensItAgain() throws IOException {
        // The taken id is created first by another user, so the first registration attempt below
        // must collide with it.
        String device = unique("device");
        String taken = unique("taken");
        new ChatTestSupport.OtherUser(taken, "Someone");
        ActivityController<EVChatActivity> chat = open(device);
        EVChatActivity activity = chat.get();
        waitFor("profile top", () -> isTop(activity, ProfileTopFragment.class));

        click(onTop(activity, R.id.btn_register_profile));
        waitFor("register form", () -> isTop(activity, RegisterProfileFragment.class));
        type(activity, R.id.edt_input_name, "Hanako");
        type(activity, R.id.edt_input_id, taken);
        type(activity, R.id.edt_input_description, "Loves stages");
        // The tags are separated by an ideographic space (U+3000); the server check later expects
        // exactly the two tags music and travel, so this separator splits like an ASCII space.
        type(activity, R.id.edt_input_tag, "#music\u3000travel");
        type(activity, R.id.edt_input_backup, "secret12");

        // the avatar: picked in the gallery (the device answers), cropped, compressed
        click(onTop(activity, R.id.img_avatar));
        clickDialog(R.id.btn_open_gallery);
        // Choosing the gallery must start a GET_CONTENT picker for a result; receiveResult then
        // answers it as the device would, with a file URI.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(300, 200))));
        waitFor("crop screen", () -> isTop(activity, CropImageFragment.class));
        waitFor("image loaded", () -> ((ImageView) onTop(activity, R.id.cropImageView)).getDrawable() != null);
        // The right action confirms the crop; the compressed image is written under cache/images.
        // The wait needs that directory to be non-empty and loading to be finished before the form
        // is used again.
        click(onTop(activity, R.id.btn_action_right));
        File compressed = new File(activity.getCacheDir(), "images");
        waitFor("compressed avatar", () -> isTop(activity, RegisterProfileFragment.class)
                && compressed.list() != null && compressed.list().length > 0 && ChatTestSupport.loadingDone(activity));

        click(onTop(activity, R.id.btn_register_profile));
        // The taken id is refused only on submit, through the UserIdExisted dialog; OK dismisses
        // it and the filled form stays for a second try.
        waitFor("UserIdExisted", () -> activity.getString(R.string.UserIdExisted).equals(dialogText()));
        clickDialog(R.id.btn_yes);

        String id = unique("hana");
        type(activity, R.id.edt_input_id, id);
        click(onTop(activity, R.id.btn_register_profile));
        waitFor("registered", () -> activity.getString(R.string.msg_register_profile_success).equals(dialogText()));
        clickDialog(R.id.btn_yes);
        waitFor("container", () -> isTop(activity, EVContainerFragment.class));

        // user/check looks the account up by this device's identify code, so it proves the
        // registration is bound to the device.
        JsonObject me = ChatTestSupport.call("GET", "user/check?user_identify_code=" + device
                + "&segment_1=backstage&segment_2=chat-key&segment_3=1", null, null).getAsJsonObject();
        assertEquals(id, me.get("qrcode").getAsString());
        // The regex reduces each tag object to its quoted "tag" value, so an element like
        // {…,"tag":"music"} becomes "music" and the array can be compared as plain strings.
        assertEquals("[\"music\",\"travel\"]", me.get("tags").getAsJsonArray().toString().replaceAll("\\{[^}]*\"tag\":(\"[a-z]+\")}", "$1"));
        BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(server().image(me.get("image_url").getAsString())));
        // The 300x200 pick comes back 200x200, so the avatar is a square crop sized by the shorter
        // side.
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());
        activity.finish();
        chat.pause().stop().destroy();

        // the stored user opens the chat straight on its tabs
        UserManager.getInstance().destroy();
        ActivityController<EVChatActivity> again = open(device);
        EVChatActivity second = again.get();
        // A device with a stored user skips the profile top and lands directly on the tab
        // container.
        waitFor("container again", () -> isTop(second, EVContainerFragment.class));
        assertEquals(id, UserManager.getInstance().getUserEntity().getQrcode());
        EVContainerFragment container = top(second, EVContainerFragment.class);
        assertNotNull(container.getChildFragmentManager().findFragmentByTag("TAB_TALK"));
        assertTrue(container.getChildFragmentManager().findFragmentByTag("TAB_TALK") instanceof TalkListFragment);
        // Each tab click must place its fragment in the container's child manager under its own
        // tag.
        click(onTop(second, R.id.tab_friend));
        assertTrue(container.getChildFragmentManager().findFragmentByTag("TAB_FRIEND") instanceof FriendListFragment);
        click(onTop(second, R.id.tab_search));
        assertTrue(container.getChildFragmentManager().findFragmentByTag("TAB_SEARCH") instanceof SearchUserFragment);
        second.finish();
        again.pause().stop().destroy();
    }

    /**
     * Returns the first shown dialog that is still showing and contains a backup-code field, or
     * null if there is none. The register form's backup field lives in a fragment, so it never
     * matches.
     */
    private static Dialog backupDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.edt_input_backup) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void restoreWithIdAndBackupCode_aWrongCodeIsRefused() {
        String qrcode = unique("kenji");
        // The other user exists on the server under this qrcode and carries the correct backup
        // code used later.
        ChatTestSupport.OtherUser kenji = new ChatTestSupport.OtherUser(qrcode, "Kenji");
        String device = unique("newdevice");
        ActivityController<EVChatActivity> chat = open(device);
        EVChatActivity activity = chat.get();
        waitFor("profile top", () -> isTop(activity, ProfileTopFragment.class));

        click(onTop(activity, R.id.btn_form_backup_code));
        // The same restore dialog is reused after the error below; it stays open while the error
        // message is dismissed.
        Dialog form = backupDialog();
        ((EditText) form.findViewById(R.id.edt_input_id)).setText(qrcode);
        ((EditText) form.findViewById(R.id.edt_input_backup)).setText("wrongcode");
        click(form.findViewById(R.id.btn_validate_backup));
        // A wrong code gets the BackupNotFoundError message and does not leave the profile top.
        waitFor("BackupNotFoundError", () -> activity.getString(R.string.BackupNotFoundError).equals(dialogText()));
        clickDialog(R.id.btn_yes);

        ((EditText) form.findViewById(R.id.edt_input_backup)).setText(kenji.backupCode);
        click(form.findViewById(R.id.btn_validate_backup));
        waitFor("container", () -> isTop(activity, EVContainerFragment.class));
        assertEquals(qrcode, UserManager.getInstance().getUserEntity().getQrcode());
        // the account now belongs to this device
        JsonObject me = ChatTestSupport.call("GET", "user/check?user_identify_code=" + device
                + "&segment_1=backstage&segment_2=chat-key&segment_3=1", null, null).getAsJsonObject();
        assertEquals(qrcode, me.get("qrcode").getAsString());
        close(chat);
    }

    @Test
    public void myProfileShowsItsQrCode_andAnEditIsVisibleAfter() throws Exception {
        String device = unique("device");
        // Here the device code itself is the user's identify code, so openAs starts already signed
        // in as this user.
        ChatTestSupport.OtherUser user = new ChatTestSupport.OtherUser(device, unique("mika"), "Mika", new String[]{"music"});
        ActivityController<EVChatActivity> chat = openAs(user, device);
        EVChatActivity activity = chat.get();

        click(onTop(activity, R.id.btn_action_left));
        waitFor("my profile", () -> isTop(activity, MyProfileFragment.class)
                && "Mika".contentEquals(((TextView) onTop(activity, R.id.tv_name)).getText()));
        assertEquals("ID: " + user.qrcode, ((TextView) onTop(activity, R.id.tv_id_user)).getText().toString());
        // Each tag is shown as '#', the tag and two spaces, so one tag "music" gives "#music  ".
        assertEquals("#music  ", ((TextView) onTop(activity, R.id.tv_tag)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) onTop(activity, R.id.img_qr_Code)).getDrawable()).getBitmap();
        // The QR bitmap's ARGB pixels are read row by row (stride = width) and decoded with ZXing.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))));
        // The QR payload joins the user's numeric id, the qrcode and HASH_KEY with '+'.
        assertEquals(user.id + "+" + user.qrcode + "+" + Constants.HASH_KEY, decoded.getText());

        click(onTop(activity, R.id.btn_action_right));
        waitFor("edit form", () -> isTop(activity, RegisterProfileFragment.class));
        // In edit mode the id field is disabled, so the qrcode cannot be changed.
        assertFalse(onTop(activity, R.id.edt_input_id).isEnabled());
        type(activity, R.id.edt_input_name, "Mika S.");
        type(activity, R.id.edt_input_tag, "music dance");
        click(onTop(activity, R.id.img_select_cover));
        clickDialog(R.id.btn_open_gallery);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(300, 300))));
        waitFor("crop screen", () -> isTop(activity, CropImageFragment.class)
                && ((ImageView) onTop(activity, R.id.cropImageView)).getDrawable() != null);
        File compressed = new File(activity.getCacheDir(), "images");
        // The images directory may already hold earlier files, so the wait below looks for a count
        // above this snapshot rather than a non-empty list.
        String[] before = compressed.list();
        click(onTop(activity, R.id.btn_action_right));
        waitFor("compressed cover", () -> isTop(activity, RegisterProfileFragment.class)
                && compressed.list() != null && compressed.list().length > (before == null ? 0 : before.length)
                && ChatTestSupport.loadingDone(activity));
        click(onTop(activity, R.id.btn_register_profile));
        waitFor("profile updated", () -> isTop(activity, MyProfileFragment.class)
                && "Mika S.".contentEquals(((TextView) onTop(activity, R.id.tv_name)).getText()));
        // "music dance" splits into two tags, shown as "#music  #dance  ".
        assertEquals("#music  #dance  ", ((TextView) onTop(activity, R.id.tv_tag)).getText().toString());
        JsonObject me = user.call("GET", "user/" + user.id, null).getAsJsonObject();
        BufferedImage cover = ImageIO.read(new ByteArrayInputStream(server().image(me.get("wall_image_url").getAsString())));
        // A 300x300 pick must come back twice as wide as high, so the cover uses a 2:1 crop frame,
        // unlike the square avatar.
        assertEquals(2 * cover.getHeight(), cover.getWidth());
        close(chat);
    }

    @Test
    public void anUnknownUuidWipesTheLocalDataAndReturnsToTheProfileTop() {
        String device = unique("device");
        ChatTestSupport.OtherUser user = new ChatTestSupport.OtherUser(device, unique("taro"), "Taro", new String[0]);
        ActivityController<EVChatActivity> chat = openAs(user, device);
        EVChatActivity activity = chat.get();
        // another device takes the account over with the backup code: this device's uuid is no longer known
        ChatTestSupport.call("POST", "user/backup", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                "{\"qrcode\":\"" + user.qrcode + "\",\"backup_code\":\"" + user.backupCode
                        + "\",\"user_identify_code\":\"" + unique("other") + "\"}"), null);

        // The next server request from this device gets the unauthorized answer, because its
        // identify code no longer maps to an account.
        click(onTop(activity, R.id.btn_action_left));
        waitFor("unauthorized", () -> activity.getString(R.string.msg_unauthorized).equals(dialogText()));
        clickDialog(R.id.btn_yes);
        // After OK the app returns to the profile top with an empty back stack and deletes the
        // local Realm file.
        waitFor("profile top", () -> isTop(activity, ProfileTopFragment.class));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(new File(activity.getFilesDir(), "default.realm").exists());

        // a later message's OK only closes it: the form stays
        click(onTop(activity, R.id.btn_register_profile));
        waitFor("register form", () -> isTop(activity, RegisterProfileFragment.class));
        type(activity, R.id.edt_input_name, "Taro");
        // A five-character backup code is too short; the check runs locally, so the message is
        // read at once without waiting.
        type(activity, R.id.edt_input_backup, "12345");
        click(onTop(activity, R.id.btn_register_profile));
        assertEquals(activity.getString(R.string.msg_validate_backup_size), dialogText());
        clickDialog(R.id.btn_yes);
        // OK on this message only dismisses it, unlike the unauthorized one, which reset the app.
        assertTrue(isTop(activity, RegisterProfileFragment.class));
        close(chat);
    }

    @Test
    public void theRegisterFormKeepsItsRules() {
        ActivityController<EVChatActivity> chat = open(unique("device"));
        EVChatActivity activity = chat.get();
        waitFor("profile top", () -> isTop(activity, ProfileTopFragment.class));
        click(onTop(activity, R.id.btn_register_profile));
        waitFor("register form", () -> isTop(activity, RegisterProfileFragment.class));
        View register = onTop(activity, R.id.btn_register_profile);

        EditText idField = onTop(activity, R.id.edt_input_id);
        // Characters are appended one at a time so the field's filters act on each keystroke. '-'
        // and ' ' are dropped, and letters, digits and '_' are kept up to 15 characters: "abcd_9"
        // (6) plus 9 x's.
        for (char key : ("ab-c d_9" + "x".repeat(20)).toCharArray()) {
            idField.getText().append(key);
        }
        assertEquals("abcd_9xxxxxxxxx", ((EditText) onTop(activity, R.id.edt_input_id)).getText().toString());
        // A name made only of spaces counts as empty and keeps the register button disabled.
        type(activity, R.id.edt_input_name, "   ");
        assertFalse(register.isEnabled());
        type(activity, R.id.edt_input_name, "Ken");
        assertTrue(register.isEnabled());

        type(activity, R.id.edt_input_backup, "12345");
        click(register);
        assertEquals(activity.getString(R.string.msg_validate_backup_size), dialogText());
        clickDialog(R.id.btn_yes);
        // Clearing the backup code lets the optional empty code pass, so the next submit reaches
        // the tag check.
        type(activity, R.id.edt_input_backup, "");
        // One tag of 256 characters exceeds the 255 limit and is refused with msg_tag_max_255. The
        // form stays on top after OK.
        type(activity, R.id.edt_input_tag, "ok " + "t".repeat(256));
        click(register);
        assertEquals(activity.getString(R.string.msg_tag_max_255), dialogText());
        clickDialog(R.id.btn_yes);
        assertTrue(isTop(activity, RegisterProfileFragment.class));
        close(chat);
    }
}
