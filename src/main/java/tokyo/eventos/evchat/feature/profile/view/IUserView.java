/*
 * Screen callbacks delivering a fetched user's info, or the user matched by a QR lookup.
 */
package tokyo.eventos.evchat.feature.profile.view;

import tokyo.eventos.evchat.base.BaseView;
import tokyo.eventos.evchat.models.UserEntity;

public interface IUserView extends BaseView {
    void getUserInfoSuccess(UserEntity userEntity);

    void findUserByQR(UserEntity userEntity);
}
