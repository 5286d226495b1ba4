/*
 * Screen callbacks reporting a finished registration or profile edit, each with the resulting
 * user.
 */
package tokyo.eventos.evchat.feature.profile.view;

import tokyo.eventos.evchat.base.BaseView;
import tokyo.eventos.evchat.models.UserEntity;

public interface IRegisterView extends BaseView {
    void registerSuccess(UserEntity user);

    void editProfileSuccess(UserEntity user);
}
