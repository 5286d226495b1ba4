/*
 * Chat message record with two roles. Gson fills it from server JSON through the SerializedName
 * keys, and Realm stores it keyed by the local idSystem rather than the server id. The sender, the
 * thread and the publishByMe flag live only in memory, so code that loads a message from Realm
 * must set them again. Creation time is held as a Date, but the string accessors read and write it
 * through DateTimeUtils, while getCreatedAtDate returns the raw value.
 */
package tokyo.eventos.evchat.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import tokyo.eventos.evchat.utils.DateTimeUtils;

public class MessageEntity extends RealmObject {
    /**
     * Local primary key, kept separate from the server id. Messages that share the same idSystem
     * overwrite one another when they are upserted.
     */
    @PrimaryKey
    private long idSystem;
    @SerializedName("id")
    private long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("thread_id")
    private long threadId;
    @SerializedName("message")
    private String message;
    /**
     * Gson sets this field by reflection and never calls setCreatedAt(String). A JSON "created_at"
     * value must therefore be a format that Gson's Date adapter can parse.
     */
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("image_path")
    private String imagePath;
    @SerializedName("image_thumbnail")
    private String imageThumbnail;
    @SerializedName("image_thumbnail_w")
    private int thumbnailWidth;
    @SerializedName("image_thumbnail_h")
    private int thumbnailHeight;
    @SerializedName("system_type")
    private int systemType;
    /**
     * Has no SerializedName, so Gson matches the JSON key "isSendError". Realm persists it.
     */
    private boolean isSendError;
    /**
     * Ignored by Realm, so this is null after every load until a caller sets it.
     */
    @Ignore
    private UserEntity sender;
    @Ignore
    private ThreadEntity thread;
    @Ignore
    private transient boolean publishByMe;

    /**
     * Realm needs this public no-argument constructor. Setting idSystem to 0 matches the default
     * value.
     */
    public MessageEntity() {
        this.setIdSystem(0);
    }

    /**
     * The thumbnail sizes have no setters, so only Gson, Realm or reflection fill them in.
     */
    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public boolean isSendError() {
        return isSendError;
    }

    public void setSendError(boolean sendError) {
        isSendError = sendError;
    }

    public long getIdSystem() {
        return idSystem;
    }

    public void setIdSystem(long idSystem) {
        this.idSystem = idSystem;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public ThreadEntity getThread() {
        return thread;
    }

    public void setThread(ThreadEntity thread) {
        this.thread = thread;
    }

    public UserEntity getSender() {
        return sender;
    }

    public void setSender(UserEntity sender) {
        this.sender = sender;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isPublishByMe() {
        return publishByMe;
    }

    public void setPublishByMe(boolean publishByMe) {
        this.publishByMe = publishByMe;
    }

    /**
     * Formats the stored Date with DateTimeUtils.convertDateToString instead of returning it
     * directly.
     */
    public String getCreatedAt() {
        return DateTimeUtils.convertDateToString(createdAt);
    }

    public Date getCreatedAtDate() {
        return createdAt;
    }
    /**
     * Parses the string with DateTimeUtils.getFullDate and stores the resulting Date.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = DateTimeUtils.getFullDate(createdAt);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Prints sender and thread through their own toString, or "null" when they are not attached.
     */
    @Override
    public String toString() {
        return "MessageEntity{" +
                "idSystem=" + idSystem +
                ", id=" + id +
                ", userId=" + userId +
                ", threadId=" + threadId +
                ", message='" + message + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", imageThumbnail='" + imageThumbnail + '\'' +
                ", systemType=" + systemType +
                ", isSendError=" + isSendError +
                ", sender=" + sender +
                ", thread=" + thread +
                ", publishByMe=" + publishByMe +
                '}';
    }
}
