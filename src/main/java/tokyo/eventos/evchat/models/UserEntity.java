/*
 * A user record with three roles: Gson fills it from JSON, Realm stores it without a declared
 * primary key, and Android components pass it to each other as a Parcelable. The Parcel
 * constructor reads fields in the same order writeToParcel writes them. That includes the tag
 * list, rebuilt through TagEntity.CREATOR, and the nested ThreadEntity, which goes through its own
 * parceling. So a user can carry its thread across a Parcel even though Realm does not store that
 * thread. isSelected is transient and @Ignore, so Gson, Realm and the Parcel all skip it, and it
 * starts as false on every new instance.
 */
package tokyo.eventos.evchat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.List;

public class UserEntity extends RealmObject implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("qrcode")
    private String qrcode;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("image_url")
    private String imageURL;
    @SerializedName("wall_image_url")
    private String wallImageURL;
    @SerializedName("image_thumbnail")
    private String imageThumbnail;
    @SerializedName("tags")
    private RealmList<TagEntity> tags;
    @SerializedName("backup_code")
    private String backupCode;
    @SerializedName("is_friend")
    private boolean isFriend;
    /**
     * Read from JSON and carried through the Parcel, but not stored by Realm.
     */
    @Ignore
    @SerializedName("thread")
    private ThreadEntity thread;
    /**
     * Selection state for this instance only. It is never serialized, so it is lost on each reload
     * or unparcel.
     */
    @Ignore
    private transient boolean isSelected;

    public UserEntity() {
    }

    protected UserEntity(Parcel in) {
        id = in.readLong();
        qrcode = in.readString();
        uuid = in.readString();
        name = in.readString();
        description = in.readString();
        imageURL = in.readString();
        wallImageURL = in.readString();
        imageThumbnail = in.readString();
        // A tag list written as null stays null. Otherwise the parceled tags are copied into a new
        // RealmList.
        List<TagEntity> list = in.createTypedArrayList(TagEntity.CREATOR);
        if (list != null) {
            tags = new RealmList<>();
            tags.addAll(list);
        }
        backupCode = in.readString();
        isFriend = in.readByte() != 0;
        // readParcelable needs ThreadEntity's class loader to find its CREATOR. A thread written
        // as null reads back as null.
        thread = in.readParcelable(ThreadEntity.class.getClassLoader());
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getWallImageURL() {
        return wallImageURL;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    /**
     * Returns the RealmList typed as a plain List. It is null when neither the JSON nor the Parcel
     * held any tags.
     */
    public List<TagEntity> getTags() {
        return tags;
    }

    /**
     * Replaces the whole tag list with the given RealmList rather than merging into it.
     */
    public void setTags(RealmList<TagEntity> tags) {
        this.tags = tags;
    }

    public String getBackupCode() {
        return backupCode;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public ThreadEntity getThread() {
        return thread;
    }

    public void setThread(ThreadEntity thread) {
        this.thread = thread;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(qrcode);
        parcel.writeString(uuid);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(imageURL);
        parcel.writeString(wallImageURL);
        parcel.writeString(imageThumbnail);
        parcel.writeTypedList(tags);
        parcel.writeString(backupCode);
        parcel.writeByte((byte) (isFriend ? 1 : 0));
        // writeParcelable writes the thread's class name, then calls ThreadEntity.writeToParcel,
        // which writes its members back through this method.
        parcel.writeParcelable(thread, i);
    }

    /**
     * Leaves out the uuid, thumbnail, tags, backup code and thread.
     */
    @Override
    public String toString() {
        return "UserEntity{" +
                "id=" + id +
                ", qrcode='" + qrcode + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", wallImageURL='" + wallImageURL + '\'' +
                ", isFriend=" + isFriend +
                '}';
    }
}
