/*
 * View contract for the tag screens; both callbacks are empty defaults, so each implementor
 * overrides only the results it uses.
 */
package tokyo.eventos.evchat.feature.friend.tags;

import java.util.List;

import tokyo.eventos.evchat.base.BaseView;
import tokyo.eventos.evchat.models.TagEntity;
import tokyo.eventos.evchat.models.UserEntity;

public interface ITagView extends BaseView {
    default void showAllTags(List<TagEntity> listTag) {

    }

    default void showUserWithTags(List<UserEntity> listUserWithTag) {

    }
}
