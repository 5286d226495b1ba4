/*
 * Asks DataManager for a user's backup info by QR code and backup code and reports the result to
 * the attached IBackupView. A progress indicator that cannot be cancelled is shown before the call
 * and is hidden in every outcome: success, HTTP error or transport failure.
 */
package tokyo.eventos.evchat.feature.backup;

import com.google.gson.Gson;

import tokyo.eventos.evchat.base.BasePresenter;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.network.BaseResponse;
import tokyo.eventos.evchat.network.DataManager;

public class BackupPresenter extends BasePresenter<IBackupView> {

    public BackupPresenter(IBackupView view) {
        attachView(view);
    }

    public void backUpUserInfo(String qrcode, String backupCode) {
        mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(DataManager.getInstall().backupUserInfo(qrcode, backupCode), response -> {
            mvpView.hideProgress();
            if (response.isSuccessful()) {
                UserEntity userEntity = new Gson().fromJson(response.body().string(), UserEntity.class);
                mvpView.onUserBackupInfo(userEntity);
            } else {
                // A non-2xx response carries its error JSON in errorBody rather than body, so that
                // JSON is parsed separately into a BaseResponse.
                mvpView.onRequestError(new Gson().fromJson(response.errorBody().string(), BaseResponse.class));
            }
        }, error -> {
            mvpView.hideProgress();
            mvpView.onRequestFailure(error);
        });
    }
}
