/*
 * Declares the chat backend's REST endpoints as a Retrofit interface, and every call returns an
 * RxJava Observable. The network request is sent only when that Observable is subscribed.
 * Endpoints returning Response<ResponseBody> hand the caller the status code and raw body to
 * parse. Those returning a bare ResponseBody or a typed list or entity rely on the converter
 * registered with Retrofit, and a non-2xx status arrives as an error instead of a value. Paged
 * lists take limit and offset query values, and the message loadmore endpoint pages from a message
 * id instead.
 */
package tokyo.eventos.evchat.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tokyo.eventos.evchat.models.MessageEntity;
import tokyo.eventos.evchat.models.TagEntity;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UnReadMessageEntity;
import tokyo.eventos.evchat.models.UserEntity;

public interface ApiInterface {

    /**
     * Each map entry becomes one query parameter, and Retrofit rejects a null key or value in the
     * map when the call is built.
     */
    @GET("user/check")
    Observable<Response<ResponseBody>> checkAccount(@QueryMap Map<String, String> params);

    @GET("user/{id}")
    Observable<Response<ResponseBody>> getUserInfoById(@Path("id") long id);

    /**
     * Because encoded is true, the QR code text is inserted into the path exactly as given. Unlike
     * the other path parameters, it is not percent-encoded, so any reserved characters must
     * already be escaped by the caller.
     */
    @GET("user/qrcode/{qrcode}")
    Observable<Response<ResponseBody>> scanQRCode(@Path(value = "qrcode", encoded = true) String qrcode);

    @GET("user/uuid/{uuid}")
    Observable<Response<ResponseBody>> checkUUID(@Path("uuid") String uuid);

    /**
     * The three registerAccount overloads share one endpoint and differ only in how many file
     * parts they carry: none, one or two. Each MultipartBody.Part already holds its own form name,
     * so the text fields come from the map and the file field names come from the caller.
     */
    @Multipart
    @POST("user/register")
    Observable<Response<ResponseBody>> registerAccount(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("user/register")
    Observable<Response<ResponseBody>> registerAccount(@PartMap Map<String, RequestBody> params,
                                                       @Part MultipartBody.Part file);

    /**
     * The two parts are written in parameter order, with the profile image first and the wall
     * image second.
     */
    @Multipart
    @POST("user/register")
    Observable<Response<ResponseBody>> registerAccount(@PartMap Map<String, RequestBody> params,
                                                       @Part MultipartBody.Part image_file,
                                                       @Part MultipartBody.Part wall_image_file);

    /**
     * The editProfile overloads mirror the registration overloads, using PUT on the user resource.
     */
    @Multipart
    @PUT("user")
    Observable<Response<ResponseBody>> editProfile(@PartMap Map<String, RequestBody> params);

    @Multipart
    @PUT("user")
    Observable<Response<ResponseBody>> editProfile(@PartMap Map<String, RequestBody> params,
                                                   @Part MultipartBody.Part file);

    @Multipart
    @PUT("user")
    Observable<Response<ResponseBody>> editProfile(@PartMap Map<String, RequestBody> params,
                                                   @Part MultipartBody.Part image_file,
                                                   @Part MultipartBody.Part wall_image_file);

    @GET("user/count-badge")
    Observable<Response<ResponseBody>> countBudgetSegment(@QueryMap Map<String, String> params);

    /**
     * The body is raw content prepared by the caller, and the QR code picks the target user in the
     * path.
     */
    @POST("friend/{qrcode}")
    Observable<Response<ResponseBody>> addFriend(@Path(value = "qrcode") String qrcode, @Body RequestBody params);

    @PUT("friend/auto-accept/{qrcode}")
    Observable<Response<ResponseBody>> autoAcceptFriend(@Path(value = "qrcode") String qrcode);

    @DELETE("friend/{qrcode}")
    Observable<Response<ResponseBody>> deleteFriend(@Path("qrcode") String qrcode);

    /**
     * The limit sets the page size and the offset sets how many entries to skip.
     */
    @GET("friend")
    Observable<List<UserEntity>> getListFriend(@Query("limit") int limit, @Query("offset") int offset);

    @GET("friend/search/{keyword}")
    Observable<List<UserEntity>> searchFriend(@Path("keyword") String keyword, @Query("limit") int limit, @Query("offset") int offset);


    @Multipart
    @POST("thread")
    Observable<Response<ResponseBody>> createThreadChat(@PartMap Map<String, RequestBody> params,
                                                        @Part MultipartBody.Part file);

    @Multipart
    @POST("thread")
    Observable<Response<ResponseBody>> createThreadChat(@PartMap Map<String, RequestBody> params);

    @GET("thread")
    Observable<List<ThreadEntity>> getAllThreadChat(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Same endpoint as above without paging values, so the server's defaults decide how many
     * threads come back.
     */
    @GET("thread")
    Observable<List<ThreadEntity>> getAllThreadChat();

    @GET("thread/search/{keyword}")
    Observable<List<ThreadEntity>> searchThread(@Path("keyword") String keyword, @Query("limit") int limit, @Query("offset") int offset);


    /**
     * The map is sent as an application/x-www-form-urlencoded body, and a null value in it makes
     * Retrofit reject the call.
     */
    @FormUrlEncoded
    @POST("message")
    Observable<Response<ResponseBody>> sendMessage(@FieldMap Map<String, String> params);

    @Multipart
    @POST("message/photo")
    Observable<Response<ResponseBody>> sendPhotos(@PartMap Map<String, RequestBody> params,
                                                  @Part MultipartBody.Part file);


    @GET("message/thread/{thread_id}")
    Observable<List<MessageEntity>> getMessageInThread(
            @Path("thread_id") String thread_id,
            @Query("limit") int limit,
            @Query("offset") int offset);

    /**
     * Pages backwards or forwards from a known message id rather than by offset, so new messages
     * arriving between requests do not shift the page.
     */
    @GET("message/loadmore")
    Observable<List<MessageEntity>> getMessageLoadMore(
            @Query("message_id") long message_id,
            @Query("limit") int limit);

    /**
     * With a bare ResponseBody type, a non-2xx reply is delivered to onError rather than as a
     * value.
     */
    @PUT("friend/request/{qrcode}")
    Observable<ResponseBody> acceptRequestFriend(@Path(value = "qrcode") String qrcode);

    @DELETE("friend/request/{qrcode}")
    Observable<ResponseBody> rejectRequestFriend(@Path(value = "qrcode") String qrcode);


    @POST("thread/user")
    Observable<Response<ResponseBody>> addUserToThread(@Body RequestBody params);

    @Multipart
    @PUT("thread/{thread_id}")
    Observable<Response<ResponseBody>> editThreadChat(@Path(value = "thread_id") String thread_id,
                                                      @PartMap Map<String, RequestBody> params,
                                                      @Part MultipartBody.Part file);

    @Multipart
    @PUT("thread/{thread_id}")
    Observable<Response<ResponseBody>> editThreadChatNoImage(@Path(value = "thread_id") String thread_id,
                                                             @PartMap Map<String, RequestBody> params);

    /**
     * The HTTP annotation is used because Retrofit's DELETE annotation does not allow a request
     * body, and this removal needs a JSON body.
     */
    @HTTP(method = "DELETE", path = "thread/user", hasBody = true)
    Observable<ResponseBody> removeUserFromThread(@Body RequestBody params);

    @POST("thread/leave/{thread_id}")
    Observable<ResponseBody> leaveThread(@Path("thread_id") String thread_id);


    @GET("tag")
    Observable<List<TagEntity>> getAllTags(@Query("limit") int limit, @Query("offset") int offset);

    @GET("tag/user/{tag_name}")
    Observable<List<UserEntity>> searchUserByTag(@Path("tag_name") String tag_name, @Query("limit") int limit, @Query("offset") int offset);


    @GET("tag/friend")
    Observable<List<TagEntity>> getAllTagsOfFriend(@Query("limit") int limit, @Query("offset") int offset);

    @GET("tag/friend/{tag_name}")
    Observable<List<UserEntity>> searchFriendByTag(@Path("tag_name") String tag_name, @Query("limit") int limit, @Query("offset") int offset);


    @GET("message/unread/{thread_id}")
    Observable<List<MessageEntity>> getUnReadMessageInThread(@Path("thread_id") String thread_id);

    /**
     * Returns a single entity rather than a list.
     */
    @GET("user/unread-count")
    Observable<UnReadMessageEntity> countUnReadMessage();

    @POST("thread/read/{thread_id}")
    Observable<ResponseBody> readThread(@Path("thread_id") String thread_id);

    @GET("user")
    Observable<List<UserEntity>> getUserSystem(@Query("limit") int limit, @Query("offset") int offset);

    @GET("user/search/{keyword}")
    Observable<List<UserEntity>> searchUser(@Path("keyword") String keyword, @Query("limit") int limit, @Query("offset") int offset);

    @POST("thread/reply-invite")
    Observable<Response<ResponseBody>> replyInviteGroup(@Body RequestBody params);

    @GET("thread/invite-list/{thread_id}")
    Observable<List<UserEntity>> getListFriendNotInvite(@Path("thread_id") String thread_id,
                                                        @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Path values are matched to placeholders by name, so the keyword parameter coming before
     * thread_id in the signature does not change the URL.
     */
    @GET("thread/invite-list/{thread_id}/search/{keyword}")
    Observable<List<UserEntity>> searchFriendNotInvite(@Path("keyword") String keyword,
                                                       @Path("thread_id") String thread_id,
                                                       @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Takes a prebuilt JSON body.
     */
    @POST("user/backup")
    Observable<Response<ResponseBody>> backUpUserInfo(@Body RequestBody body);
}
