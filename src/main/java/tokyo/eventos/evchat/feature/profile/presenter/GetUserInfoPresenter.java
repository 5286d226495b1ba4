/*
 * Fetches a single user profile, either by numeric id or by QR string. Each call shows a
 * non-cancelable progress indicator and subscribes to the DataManager request. It hides the
 * progress on every outcome, then hands the view a Gson-parsed UserEntity, a parsed BaseResponse
 * error, or the raw failure.
 */
package tokyo.eventos.evchat.feature.profile.presenter;

import com.google.gson.Gson;

import tokyo.eventos.evchat.base.BasePresenter;
import tokyo.eventos.evchat.feature.profile.view.IUserView;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.network.BaseResponse;
import tokyo.eventos.evchat.network.DataManager;

public class GetUserInfoPresenter extends BasePresenter<IUserView> {

    public GetUserInfoPresenter(IUserView view) {
        attachView(view);
    }

    public void getUserInfoById(long userId) {
        mvpView.showProgressNonCancel();

        // A non-2xx reply goes to onRequestError with the error body parsed. A transport failure
        // goes to onRequestFailure.
        addSubscriptionResponseBody(DataManager.getInstall().getUserInfoById(userId), response -> {
            mvpView.hideProgress();
            if (response.isSuccessful()) {
                UserEntity userEntity = new Gson().fromJson(response.body().string(), UserEntity.class);
                mvpView.getUserInfoSuccess(userEntity);
            } else {
                mvpView.onRequestError(new Gson().fromJson(response.errorBody().string(), BaseResponse.class));
            }
        }, error -> {
            mvpView.hideProgress();
            mvpView.onRequestFailure(error);
        });

    }

    /**
     * Same flow as getUserInfoById, but the parsed user is delivered through findUserByQR instead
     * of getUserInfoSuccess.
     */
    public void scanQRCode(String qrcode) {
        mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(DataManager.getInstall().scanQRCode(qrcode), response -> {
            mvpView.hideProgress();
            if (response.isSuccessful()) {
                UserEntity userEntity = new Gson().fromJson(response.body().string(), UserEntity.class);
                mvpView.findUserByQR(userEntity);
            } else {
                mvpView.onRequestError(new Gson().fromJson(response.errorBody().string(), BaseResponse.class));
            }
        }, error -> {
            mvpView.hideProgress();
            mvpView.onRequestFailure(error);
        });
    }
}
