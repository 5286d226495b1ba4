/*
 * Results the presenter reports back. Both success hooks default to no-ops, so only addUserSuccess
 * must be implemented.
 */
package tokyo.eventos.evchat.feature.group.create_group;

import tokyo.eventos.evchat.base.BaseView;
import tokyo.eventos.evchat.models.ThreadEntity;

public interface CreateGroupView extends BaseView {
    default void createThreadSuccess(ThreadEntity threadEntity) {
    }

    default void editThreadSuccess(ThreadEntity threadEntity) {
    }

    void addUserSuccess();
}
