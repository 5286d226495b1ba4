/*
 * Tag record that Gson fills from JSON, Realm stores by id, and Parcelable passes between Android
 * components. The parcel constructor and writeToParcel must handle the fields in the same order,
 * or values shift into the wrong fields.
 */
package tokyo.eventos.evchat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TagEntity extends RealmObject implements Parcelable {
    /**
     * Has no SerializedName, so Gson reads the JSON key "id". It is also the Realm primary key.
     */
    @PrimaryKey
    private long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("tag_id")
    private long tagId;
    @SerializedName("tag")
    private String tag;

    /**
     * Reads id, tag, tagId and userId in exactly the order writeToParcel writes them. Swapping the
     * two long reads would silently exchange their values.
     */
    protected TagEntity(Parcel in) {
        id = in.readLong();
        tag = in.readString();
        tagId = in.readLong();
        userId = in.readLong();
    }

    /**
     * Realm and Gson need this no-argument constructor.
     */
    public TagEntity() {
    }

    /**
     * Android finds this static field by name when it rebuilds TagEntity instances from a Parcel.
     */
    public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
        @Override
        public TagEntity createFromParcel(Parcel in) {
            return new TagEntity(in);
        }

        @Override
        public TagEntity[] newArray(int size) {
            return new TagEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(tag);
        parcel.writeLong(tagId);
        parcel.writeLong(userId);
    }
}
