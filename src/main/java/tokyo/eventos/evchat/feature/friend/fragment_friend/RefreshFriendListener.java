/*
 * Callback through which the refresh methods return a freshly loaded user list.
 */
package tokyo.eventos.evchat.feature.friend.fragment_friend;

import java.util.List;

import tokyo.eventos.evchat.models.UserEntity;

public interface RefreshFriendListener {
    void returnFriends(List<UserEntity> userEntityList);
}
