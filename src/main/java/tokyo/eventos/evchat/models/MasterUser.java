/*
 * Realm-stored record that pairs a user identity code and three chat segment strings with a linked
 * UserEntity. It is keyed by idMaster. Each accessor reads or writes one field directly and adds
 * no checks, so null strings and a null user are accepted.
 */
package tokyo.eventos.evchat.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MasterUser extends RealmObject {

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public long getIdMaster() {
        return idMaster;
    }

    public void setIdMaster(long idMaster) {
        this.idMaster = idMaster;
    }

    public String getUser_identify_code() {
        return user_identify_code;
    }

    public void setUser_identify_code(String user_identify_code) {
        this.user_identify_code = user_identify_code;
    }

    public String getChat_segment1() {
        return chat_segment1;
    }

    public void setChat_segment1(String chat_segment1) {
        this.chat_segment1 = chat_segment1;
    }

    public String getChat_segment2() {
        return chat_segment2;
    }

    public void setChat_segment2(String chat_segment2) {
        this.chat_segment2 = chat_segment2;
    }

    public String getChat_segment3() {
        return chat_segment3;
    }

    public void setChat_segment3(String chat_segment3) {
        this.chat_segment3 = chat_segment3;
    }

    /**
     * Includes the linked user's own toString, so printing a master user also prints the user, or
     * "null" when none is linked.
     */
    @Override
    public String toString() {
        return "MasterUser{" +
                "idMaster=" + idMaster +
                ", user_identify_code='" + user_identify_code + '\'' +
                ", chat_segment1='" + chat_segment1 + '\'' +
                ", chat_segment2='" + chat_segment2 + '\'' +
                ", chat_segment3='" + chat_segment3 + '\'' +
                ", userEntity=" + userEntity +
                '}';
    }

    /**
     * Realm primary key, so at most one stored MasterUser exists per idMaster value.
     */
    @PrimaryKey
    private long idMaster;
    /**
     * In Realm Java these field names are also the column names, so queries must use the
     * snake_case spellings.
     */
    private String user_identify_code, chat_segment1, chat_segment2, chat_segment3;
    /**
     * Realm stores this as a link to a separate UserEntity object, not as copied fields.
     */
    private UserEntity userEntity;

}
