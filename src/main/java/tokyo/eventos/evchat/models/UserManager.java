/*
 * Holds the current user's UserEntity for the whole process. getInstance creates the single
 * instance on its first call. destroy clears the user but keeps the instance.
 */
package tokyo.eventos.evchat.models;

public class UserManager {
    private static UserManager instance;
    private UserEntity userEntity;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void destroy() {
        userEntity = null;
    }
}
