/*
 * View callback that receives the UserEntity parsed from a backup response.
 */
package tokyo.eventos.evchat.feature.backup;

import tokyo.eventos.evchat.base.BaseView;
import tokyo.eventos.evchat.models.UserEntity;

public interface IBackupView extends BaseView {
    void onUserBackupInfo(UserEntity userEntity);
}
