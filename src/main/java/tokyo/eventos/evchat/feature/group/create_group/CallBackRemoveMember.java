/*
 * Callback the group screen fires when a member's grid cell is tapped.
 */
package tokyo.eventos.evchat.feature.group.create_group;

import tokyo.eventos.evchat.models.UserEntity;

public interface CallBackRemoveMember {
    void removeMember(UserEntity userEntity);
}
