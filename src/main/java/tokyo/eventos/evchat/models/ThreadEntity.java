/*
 * A chat thread record with three roles: Realm stores it under its id primary key, Gson fills it
 * from JSON by the SerializedName keys, and Android components pass it to each other as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back by position and one mismatch shifts every later value. finalChat and
 * socketEvent are @Ignore, so Realm does not store them. Neither is written to the Parcel, so both
 * come back null after unparceling. finalMessage, rejectRequest and leaveThread have no
 * SerializedName, so Gson maps them by their own field names.
 */
package tokyo.eventos.evchat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

public class ThreadEntity extends RealmObject implements Parcelable {
    @PrimaryKey
    @SerializedName("id")
    private long id;
    @SerializedName("tid")
    private String tid;
    @SerializedName("title")
    private String title;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("is_user_thread")
    private int isUserThread;
    @SerializedName("is_inviter")
    private boolean isInviter;
    @SerializedName("is_friend")
    private boolean isFriend;
    @SerializedName("members")
    private RealmList<UserEntity> members;
    @SerializedName("accepted_members")
    private RealmList<UserEntity> acceptedMembers;
    /**
     * Only Gson fills this field. Realm does not persist it and the Parcel does not carry it.
     */
    @Ignore
    @SerializedName("final_chat")
    private MessageEntity finalChat;
    private String finalMessage;
    @SerializedName("last_message")
    private Date lastMessage;
    @SerializedName("unread_messages")
    private int unreadMessages;
    @SerializedName("segment_id")
    private String segmentId;
    private boolean rejectRequest;
    private boolean leaveThread;
    @Ignore
    private transient SocketEvent socketEvent;

    public ThreadEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods.
     */
    protected ThreadEntity(Parcel in) {
        id = in.readLong();
        tid = in.readString();
        title = in.readString();
        avatar = in.readString();
        isUserThread = in.readInt();
        isInviter = in.readByte() != 0;
        isFriend = in.readByte() != 0;
        // Both member lists go through readUsers, matching the two writeTypedList calls in
        // writeToParcel.
        members = readUsers(in);
        acceptedMembers = readUsers(in);
        finalMessage = in.readString();
        long last = in.readLong();
        // writeToParcel writes -1 for a null date, so a stored -1 reads back as null rather than
        // as a Date.
        lastMessage = last == -1 ? null : new Date(last);
        unreadMessages = in.readInt();
        segmentId = in.readString();
        rejectRequest = in.readByte() != 0;
        leaveThread = in.readByte() != 0;
    }

    /**
     * Copies the parceled users into a new RealmList. A list written as null makes
     * createTypedArrayList return null, and that null is kept rather than turned into an empty
     * list, so getMembers and getAcceptedMembers can return null.
     */
    private static RealmList<UserEntity> readUsers(Parcel in) {
        List<UserEntity> list = in.createTypedArrayList(UserEntity.CREATOR);
        if (list == null) return null;
        RealmList<UserEntity> users = new RealmList<>();
        users.addAll(list);
        return users;
    }

    /**
     * Android's Parcel machinery looks up this static CREATOR field to rebuild a ThreadEntity.
     * newArray only allocates an array of the requested size.
     */
    public static final Creator<ThreadEntity> CREATOR = new Creator<ThreadEntity>() {
        @Override
        public ThreadEntity createFromParcel(Parcel in) {
            return new ThreadEntity(in);
        }

        @Override
        public ThreadEntity[] newArray(int size) {
            return new ThreadEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsUserThread() {
        return isUserThread;
    }

    public boolean isInviter() {
        return isInviter;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public RealmList<UserEntity> getMembers() {
        return members;
    }

    public void setMembers(RealmList<UserEntity> members) {
        this.members = members;
    }

    public RealmList<UserEntity> getAcceptedMembers() {
        return acceptedMembers;
    }

    public void setAcceptedMembers(RealmList<UserEntity> acceptedMembers) {
        this.acceptedMembers = acceptedMembers;
    }

    public MessageEntity getFinalChat() {
        return finalChat;
    }

    public String getFinalMessage() {
        return finalMessage;
    }

    public void setFinalMessage(String finalMessage) {
        this.finalMessage = finalMessage;
    }

    public Date getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Date lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public boolean isRejectRequest() {
        return rejectRequest;
    }

    public void setRejectRequest(boolean rejectRequest) {
        this.rejectRequest = rejectRequest;
    }

    public boolean isLeaveThread() {
        return leaveThread;
    }

    public void setLeaveThread(boolean leaveThread) {
        this.leaveThread = leaveThread;
    }

    public SocketEvent getSocketEvent() {
        return socketEvent;
    }

    public void setSocketEvent(SocketEvent socketEvent) {
        this.socketEvent = socketEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of the writes here defines the parcel layout that the Parcel constructor reads
        // back.
        parcel.writeLong(id);
        parcel.writeString(tid);
        parcel.writeString(title);
        parcel.writeString(avatar);
        parcel.writeInt(isUserThread);
        parcel.writeByte((byte) (isInviter ? 1 : 0));
        parcel.writeByte((byte) (isFriend ? 1 : 0));
        // writeTypedList writes each member through UserEntity.writeToParcel, and that method also
        // writes the member's own thread.
        parcel.writeTypedList(members);
        parcel.writeTypedList(acceptedMembers);
        parcel.writeString(finalMessage);
        // A null date is written as the -1 sentinel, because a long cannot hold null.
        parcel.writeLong(lastMessage == null ? -1 : lastMessage.getTime());
        parcel.writeInt(unreadMessages);
        parcel.writeString(segmentId);
        parcel.writeByte((byte) (rejectRequest ? 1 : 0));
        parcel.writeByte((byte) (leaveThread ? 1 : 0));
    }

    /**
     * Leaves out the avatar, both member lists, the last message date, the segment id and the two
     * flags that have no SerializedName.
     */
    @Override
    public String toString() {
        return "ThreadEntity{" +
                "id=" + id +
                ", tid='" + tid + '\'' +
                ", title='" + title + '\'' +
                ", isUserThread=" + isUserThread +
                ", isInviter=" + isInviter +
                ", isFriend=" + isFriend +
                ", finalMessage='" + finalMessage + '\'' +
                ", unreadMessages=" + unreadMessages +
                '}';
    }
}
