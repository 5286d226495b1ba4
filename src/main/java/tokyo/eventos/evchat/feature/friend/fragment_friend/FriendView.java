/*
 * Callbacks a presenter uses to report friend-list, user-list and friend-request results to a
 * screen. Every method has an empty default, so an implementing screen overrides only the ones it
 * needs, as FriendListFragment does.
 */
package tokyo.eventos.evchat.feature.friend.fragment_friend;

import java.util.List;

import tokyo.eventos.evchat.base.BaseView;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserEntity;

public interface FriendView extends BaseView {
    default void showListFriend(List<UserEntity> listFriend) {
    }

    default void showListUser(List<UserEntity> listUser) {
    }

    default void addFriendSuccess(ThreadEntity threadEntity) {
    }

    default void forceAutoAccept() {
    }

    default void acceptFriendRequest() {
    }

    default void rejectFriendRequest() {
    }

    default void deleteFriendSuccess() {
    }

    default void findUserByQR(UserEntity userEntity) {
    }
}
