/*
 * Turns plain arguments and static ChatSegment settings into ApiInterface calls. It builds
 * multipart parts, form maps, query maps or JSON bodies as each endpoint needs, and fixes page
 * sizes at 15 for users and threads and 30 for tags. getInstall must run before any instance
 * method, because it lazily creates both the single instance and the static ApiInterface from
 * ApiClient that every method uses. Each method returns the Observable unsubscribed, so no request
 * leaves until the caller subscribes. Failures while building JSON are printed and swallowed, and
 * the request still goes out with whatever keys were added before the failure.
 */
package tokyo.eventos.evchat.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import tokyo.eventos.evchat.models.ChatSegment;
import tokyo.eventos.evchat.models.MessageEntity;
import tokyo.eventos.evchat.models.TagEntity;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UnReadMessageEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.utils.Constants;
import tokyo.eventos.evchat.utils.Utils;

public class DataManager {

    /**
     * Created on the first getInstall call and reused after that.
     */
    private static DataManager mDataManager;
    /**
     * Static, so every instance shares one Retrofit proxy. Any method reached before getInstall
     * would find it null.
     */
    private static ApiInterface mApiStores;

    /**
     * The two fields are checked separately, so a missing client is still fetched even when the
     * instance already exists.
     */
    public static DataManager getInstall() {
        if (mDataManager == null) {
            mDataManager = new DataManager();
        }
        if (mApiStores == null) {
            mApiStores = ApiClient.getInstance().getClient();
        }

        return mDataManager;
    }

    public Observable<Response<ResponseBody>> checkUUID(String uuid) {
        return mApiStores.checkUUID(uuid);
    }

    /**
     * User identify code and application id are always sent. Each segment is sent only when it is
     * non-null and non-empty. For example, segment 1 "A", segment 2 "" and segment 3 null produce
     * the parameters user_identify_code, segment_1 and application_id.
     */
    public Observable<Response<ResponseBody>> checkAccountServer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_identify_code", ChatSegment.USER_IDENTIFY_CODE);
        if (ChatSegment.CHAT_SEGMENT_1 != null && !ChatSegment.CHAT_SEGMENT_1.isEmpty())
            params.put("segment_1", ChatSegment.CHAT_SEGMENT_1);
        if (ChatSegment.CHAT_SEGMENT_2 != null && !ChatSegment.CHAT_SEGMENT_2.isEmpty())
            params.put("segment_2", ChatSegment.CHAT_SEGMENT_2);
        if (ChatSegment.CHAT_SEGMENT_3 != null && !ChatSegment.CHAT_SEGMENT_3.isEmpty())
            params.put("segment_3", ChatSegment.CHAT_SEGMENT_3);
        params.put("application_id", ChatSegment.APPLICATION_ID);
        return mApiStores.checkAccount(params);
    }

    public Observable<Response<ResponseBody>> getUserInfoById(long id) {
        return mApiStores.getUserInfoById(id);
    }

    public Observable<Response<ResponseBody>> scanQRCode(String qrcode) {
        return mApiStores.scanQRCode(qrcode);
    }

    /**
     * backUpCode must be non-null because isEmpty is called on it. The segment parts here are
     * named chat_segment1 to chat_segment3, not segment_1 to segment_3 as in the account check.
     */
    public Observable<Response<ResponseBody>> registerAccount(String userIdentifyCode, String qrcode,
                                                              String name, String description, String[] tags,
                                                              String backUpCode,
                                                              File fileAvar, File file) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("user_identify_code", ApiClient.createPartFromString(userIdentifyCode));
        params.put("qrcode", ApiClient.createPartFromString(qrcode));
        params.put("name", ApiClient.createPartFromString(name));
        params.put("description", ApiClient.createPartFromString(description));
        if (ChatSegment.CHAT_SEGMENT_1 != null && !ChatSegment.CHAT_SEGMENT_1.isEmpty())
            params.put("chat_segment1", ApiClient.createPartFromString(ChatSegment.CHAT_SEGMENT_1));
        if (ChatSegment.CHAT_SEGMENT_2 != null && !ChatSegment.CHAT_SEGMENT_2.isEmpty())
            params.put("chat_segment2", ApiClient.createPartFromString(ChatSegment.CHAT_SEGMENT_2));
        if (ChatSegment.CHAT_SEGMENT_3 != null && !ChatSegment.CHAT_SEGMENT_3.isEmpty())
            params.put("chat_segment3", ApiClient.createPartFromString(ChatSegment.CHAT_SEGMENT_3));
        params.put("application_id", ApiClient.createPartFromString(ChatSegment.APPLICATION_ID));
        params.put("device_code", ApiClient.createPartFromString(ChatSegment.DEVICE_CODE));

        // Tags become indexed parts, so the tags {"a","b"} become tags[0]="a" and tags[1]="b". A
        // null or empty array sends no tag parts.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                params.put("tags[" + i + "]", ApiClient.createPartFromString(tags[i]));
            }
        }

        // An empty backup code is left out entirely instead of being sent as an empty field.
        if (!backUpCode.isEmpty()) {
            params.put("backup_code", ApiClient.createPartFromString(backUpCode));
        }
        // The overload is chosen by which files are present. fileAvar is always sent as image_url
        // and file as wall_image_url, so the four null combinations map to zero, two, or one part.
        if (fileAvar == null && file == null) {
            return mApiStores.registerAccount(params);
        } else if (fileAvar != null && file != null) {
            // The media type string comes from Utils.getExtension. If OkHttp cannot parse it,
            // MediaType.parse returns null and the part is sent without a content type.
            RequestBody fileBody = RequestBody.create(MediaType.parse(Utils.getExtension(file.getAbsolutePath())), file);
            MultipartBody.Part fileData1 = MultipartBody.Part.createFormData("wall_image_url", file.getName(), fileBody);

            RequestBody fileBody2 = RequestBody.create(MediaType.parse(Utils.getExtension(fileAvar.getAbsolutePath())), fileAvar);
            MultipartBody.Part fileData2 = MultipartBody.Part.createFormData("image_url", fileAvar.getName(), fileBody2);
            // The avatar part is passed first so that it binds to the image_file parameter and the
            // wall image binds to wall_image_file.
            return mApiStores.registerAccount(params, fileData2, fileData1);
        } else if (fileAvar != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse(Utils.getExtension(fileAvar.getAbsolutePath())), fileAvar);
            MultipartBody.Part fileData = MultipartBody.Part.createFormData("image_url", fileAvar.getName(), fileBody);
            return mApiStores.registerAccount(params, fileData);

        } else {
            RequestBody fileBody = RequestBody.create(MediaType.parse(Utils.getExtension(file.getAbsolutePath())), file);
            MultipartBody.Part fileData = MultipartBody.Part.createFormData("wall_image_url", file.getName(), fileBody);
            return mApiStores.registerAccount(params, fileData);
        }
    }

    /**
     * Unlike registration, this sends no segments, application id or device code. The backup code
     * is always sent, and tags follow the same indexed naming as in registerAccount.
     */
    public Observable<Response<ResponseBody>> editProfile(String qrcode,
                                                          String name, String description, String[] tags,
                                                          String backup_code, File fileAvar, File file) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("qrcode", ApiClient.createPartFromString(qrcode));
        params.put("name", ApiClient.createPartFromString(name));
        params.put("description", ApiClient.createPartFromString(description));
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                params.put("tags[" + i + "]", ApiClient.createPartFromString(tags[i]));
            }
        }
        params.put("backup_code", ApiClient.createPartFromString(backup_code));
        // Uses the same four-way file selection and part names as registerAccount.
        if (fileAvar == null && file == null) {
            return mApiStores.editProfile(params);
        } else if (fileAvar != null && file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse(Utils.getExtension(file.getAbsolutePath())), file);
            MultipartBody.Part fileData1 = MultipartBody.Part.createFormData("wall_image_url", file.getName(), fileBody);

            RequestBody fileBody2 = RequestBody.create(MediaType.parse(Utils.getExtension(fileAvar.getAbsolutePath())), fileAvar);
            MultipartBody.Part fileData2 = MultipartBody.Part.createFormData("image_url", fileAvar.getName(), fileBody2);
            return mApiStores.editProfile(params, fileData2, fileData1);
        } else if (fileAvar != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse(Utils.getExtension(fileAvar.getAbsolutePath())), fileAvar);
            MultipartBody.Part fileData = MultipartBody.Part.createFormData("image_url", fileAvar.getName(), fileBody);
            return mApiStores.editProfile(params, fileData);

        } else {
            RequestBody fileBody = RequestBody.create(MediaType.parse(Utils.getExtension(file.getAbsolutePath())), file);
            MultipartBody.Part fileData = MultipartBody.Part.createFormData("wall_image_url", file.getName(), fileBody);
            return mApiStores.editProfile(params, fileData);
        }
    }

    /**
     * Sends the JSON body {"is_friend_thread":true} or {"is_friend_thread":false}. If put failed,
     * an empty object would still be sent.
     */
    public Observable<Response<ResponseBody>> addNewFriend(String qrcode, boolean isFriendThread) {
        JSONObject object = new JSONObject();
        try {
            object.put("is_friend_thread", isFriendThread);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mApiStores.addFriend(qrcode, ApiClient.createRequestBody(object.toString()));
    }

    public Observable<Response<ResponseBody>> autoAcceptFriend(String qrCode) {
        return mApiStores.autoAcceptFriend(qrCode);
    }

    public Observable<Response<ResponseBody>> deleteFriend(String qrcode) {
        return mApiStores.deleteFriend(qrcode);
    }

    /**
     * The page size is fixed at 15, and the caller only advances the offset.
     */
    public Observable<List<UserEntity>> getListFriend(int mOffset) {
        return mApiStores.getListFriend(15, mOffset);
    }

    /**
     * A null image sends a multipart request that holds only the title. Otherwise the image
     * travels as image_path.
     */
    public Observable<Response<ResponseBody>> createThreadChat(String title, File fileImage) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", ApiClient.createPartFromString(title));
        if (fileImage == null) {
            return mApiStores.createThreadChat(params);
        } else {
            RequestBody fileBody = RequestBody.create(MediaType.parse(Utils.getExtension(fileImage.getAbsolutePath())), fileImage);
            MultipartBody.Part fileData = MultipartBody.Part.createFormData("image_path", fileImage.getName(), fileBody);
            return mApiStores.createThreadChat(params, fileData);
        }
    }

    /**
     * Gson writes the array as JSON text, which is parsed back into a JSONArray so it nests as a
     * real array instead of a quoted string. For example, {"a","b"} with thread "7" gives
     * {"thread_id":"7","qrcode":["a","b"]}. With HTML escaping disabled, characters such as = and
     * < stay literal.
     */
    public Observable<Response<ResponseBody>> addUserToThread(String[] qrcode, String threadId) {
        JSONObject object = new JSONObject();
        try {
            object.put("thread_id", threadId);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String mArray = gson.toJson(qrcode);
            JSONArray jsonArray = new JSONArray(mArray);
            object.put("qrcode", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mApiStores.addUserToThread(ApiClient.createRequestBody(object.toString()));
    }


    public Observable<List<ThreadEntity>> getAllThreadChat(int mOffset) {
        return mApiStores.getAllThreadChat(15, mOffset);
    }

    public Observable<List<ThreadEntity>> searchThread(String text, int mOffset) {
        return mApiStores.searchThread(text, 15, mOffset);
    }

    /**
     * Sent as form fields, not JSON.
     */
    public Observable<Response<ResponseBody>> sendMessage(String text, String threadId) {
        Map<String, String> map = new HashMap<>();
        map.put("message", text);
        map.put("thread_id", threadId);
        return mApiStores.sendMessage(map);
    }

    /**
     * The file is read only when OkHttp writes the body. A missing or unreadable path therefore
     * shows up as an error on the Observable, not as an exception here.
     */
    public Observable<Response<ResponseBody>> sendPhoto(String thread_id, String filePath) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("thread_id", ApiClient.createPartFromString(thread_id));
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse(Utils.getExtension(file.getAbsolutePath())), file);
        MultipartBody.Part fileData = MultipartBody.Part.createFormData("image_path", file.getName(), fileBody);
        return mApiStores.sendPhotos(map, fileData);
    }

    public Observable<List<MessageEntity>> getMessageInThread(String thread_id, int mOffset) {
        // Offset paging with Constants.NUMBER_LOAD_MORE as the page size, the same size the
        // cursor-based loadmore call uses.
        return mApiStores.getMessageInThread(thread_id, Constants.NUMBER_LOAD_MORE, mOffset);
    }

    public Observable<List<MessageEntity>> getMessageLoadMore(long message_id) {
        return mApiStores.getMessageLoadMore(message_id, Constants.NUMBER_LOAD_MORE);
    }

    /**
     * Takes no paging values, so the server decides how many unread messages come back.
     */
    public Observable<List<MessageEntity>> getUnReadMessageInThread(String thread_id) {
        return mApiStores.getUnReadMessageInThread(thread_id);
    }

    public Observable<ResponseBody> acceptRequestFriend(String qrcode) {
        return mApiStores.acceptRequestFriend(qrcode);
    }

    public Observable<ResponseBody> rejectRequestFriend(String qrcode) {
        return mApiStores.rejectRequestFriend(qrcode);
    }

    public Observable<ResponseBody> leaveThread(String thread_id) {
        return mApiStores.leaveThread(thread_id);
    }

    public Observable<ResponseBody> readThread(String thread_id) {
        return mApiStores.readThread(thread_id);
    }

    /**
     * Tag pages hold 30 entries, twice the size of the user and thread pages.
     */
    public Observable<List<TagEntity>> getAllTags(int mOffset) {
        return mApiStores.getAllTags(30, mOffset);
    }

    public Observable<List<UserEntity>> searchUserByTag(String mTag, int mOffset) {
        return mApiStores.searchUserByTag(mTag, 15, mOffset);
    }

    public Observable<List<TagEntity>> getAllTagsOfFriend(int mOffset) {
        return mApiStores.getAllTagsOfFriend(30, mOffset);
    }

    public Observable<List<UserEntity>> searchFriendyTag(String mTag, int mOffset) {
        return mApiStores.searchFriendByTag(mTag, 15, mOffset);
    }

    /**
     * The edit_type value depends on whether an image is present and whether the title changed.
     * With an image, it is "both" for a changed title and "icon" for the same one. Without an
     * image, it is "name" for a changed title, and when the title is unchanged no edit_type is
     * sent at all. old_title must be non-null because equals is called on it. The new title is
     * always sent.
     */
    public Observable<Response<ResponseBody>> editThreadChat(String thread_id, String old_title, String new_title, File mImage) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("title", ApiClient.createPartFromString(new_title));
        if (mImage != null) {
            if (!old_title.equals(new_title)) {
                map.put("edit_type", ApiClient.createPartFromString("both"));
            } else {
                map.put("edit_type", ApiClient.createPartFromString("icon"));
            }
            RequestBody fileBody = RequestBody.create(MediaType.parse(Utils.getExtension(mImage.getAbsolutePath())), mImage);
            MultipartBody.Part fileData = MultipartBody.Part.createFormData("image_path", mImage.getName(), fileBody);
            return mApiStores.editThreadChat(thread_id, map, fileData);
        } else {
            if (!old_title.equals(new_title)) {
                map.put("edit_type", ApiClient.createPartFromString("name"));
            }
            return mApiStores.editThreadChatNoImage(thread_id, map);
        }
    }

    /**
     * Builds the same JSON shape as addUserToThread, including the same behaviour on a null array,
     * but sends it through the DELETE with a body.
     */
    public Observable<ResponseBody> removeUserFromThread(String[] qrCode, String thread_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("thread_id", thread_id);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String mArray = gson.toJson(qrCode);
            JSONArray jsonArray = new JSONArray(mArray);
            object.put("qrcode", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mApiStores.removeUserFromThread(ApiClient.createRequestBody(object.toString()));
    }

    public Observable<List<UserEntity>> searchFriend(String keyword, int mOffset) {
        return mApiStores.searchFriend(keyword, 15, mOffset);
    }

    public Observable<List<UserEntity>> searchUser(String keyword, int mOffset) {
        return mApiStores.searchUser(keyword, 15, mOffset);
    }

    public Observable<List<UserEntity>> getUserSystem(int mOffset) {
        return mApiStores.getUserSystem(15, mOffset);
    }

    public Observable<UnReadMessageEntity> countUnReadMessage() {
        return mApiStores.countUnReadMessage();
    }

    /**
     * The reply string is passed through unchanged, so its allowed values come from the server.
     */
    public Observable<Response<ResponseBody>> replyInviteGroup(String thread_id, String reply) {
        JSONObject object = new JSONObject();
        try {
            object.put("thread_id", thread_id);
            object.put("reply", reply);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mApiStores.replyInviteGroup(ApiClient.createRequestBody(object.toString()));
    }

    /**
     * The thread id picks which thread's invite candidates are listed, 15 at a time.
     */
    public Observable<List<UserEntity>> getListFriendNotInvite(String threadId, int mOffset) {
        return mApiStores.getListFriendNotInvite(threadId, 15, mOffset);
    }

    public Observable<List<UserEntity>> searchFriendNotInvite(String keyword, String threadId, int mOffset) {
        return mApiStores.searchFriendNotInvite(keyword, threadId, 15, mOffset);
    }

    /**
     * Sends the identify code under the uppercase key USER_IDENTIFY_CODE as the only query
     * parameter.
     */
    public Observable<Response<ResponseBody>> countBudgetSegment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("USER_IDENTIFY_CODE", ChatSegment.USER_IDENTIFY_CODE);
        return mApiStores.countBudgetSegment(params);
    }

    /**
     * Builds a JSON body from the arguments plus the static identity fields. Segments are added
     * only when non-empty, as in registerAccount. With org.json, putting a null value removes the
     * key, so a null qrcode or backup code is left out of the body instead of being sent as null.
     */
    public Observable<Response<ResponseBody>> backupUserInfo(String qrcode, String backup_code) {
        JSONObject object = new JSONObject();
        try {
            object.put("qrcode", qrcode);
            object.put("backup_code", backup_code);
            object.put("user_identify_code", ChatSegment.USER_IDENTIFY_CODE);
            if (ChatSegment.CHAT_SEGMENT_1 != null && !ChatSegment.CHAT_SEGMENT_1.isEmpty())
                object.put("chat_segment1", ChatSegment.CHAT_SEGMENT_1);
            if (ChatSegment.CHAT_SEGMENT_2 != null && !ChatSegment.CHAT_SEGMENT_2.isEmpty())
                object.put("chat_segment2", ChatSegment.CHAT_SEGMENT_2);
            if (ChatSegment.CHAT_SEGMENT_3 != null && !ChatSegment.CHAT_SEGMENT_3.isEmpty())
                object.put("chat_segment3", ChatSegment.CHAT_SEGMENT_3);
            object.put("device_code", ChatSegment.DEVICE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mApiStores.backUpUserInfo(ApiClient.createRequestBody(object.toString()));
    }
}
