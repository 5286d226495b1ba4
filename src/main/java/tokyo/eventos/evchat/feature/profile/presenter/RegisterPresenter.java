/*
 * Sends account registration and profile edits to the server. Each method first shows a
 * non-cancelable progress indicator. It then passes all of its arguments unchanged to the matching
 * DataManager call. The progress is hidden before any branch runs. On success the response body is
 * parsed with Gson into a UserEntity and handed to the view, and an error body is parsed into a
 * BaseResponse and reported through onRequestError. A transport failure is passed to
 * onRequestFailure as is.
 */
package tokyo.eventos.evchat.feature.profile.presenter;

import com.google.gson.Gson;

import java.io.File;

import tokyo.eventos.evchat.base.BasePresenter;
import tokyo.eventos.evchat.feature.profile.view.IRegisterView;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.network.BaseResponse;
import tokyo.eventos.evchat.network.DataManager;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    public RegisterPresenter(IRegisterView view) {
        attachView(view);
    }

    /**
     * The avatar and cover files travel with the text fields in a single request. The interests
     * array and the FCM device token are sent as given.
     */
    public void registerAccount(String name, String phone, String email, String password, String[] interests, String fcmDeviceToken, File avatar, File cover) {
        mvpView.showProgressNonCancel();

        addSubscriptionResponseBody(DataManager.getInstall().registerAccount(
                name, phone, email, password, interests, fcmDeviceToken, avatar, cover),
                response -> {
                    mvpView.hideProgress();
                    // Only a successful status reads the body, and a failed one reads errorBody,
                    // so each reply is parsed exactly once.
                    if (response.isSuccessful()) {
                        UserEntity userEntity = new Gson().fromJson(response.body().string(), UserEntity.class);
                        mvpView.registerSuccess(userEntity);
                    } else {
                        mvpView.onRequestError(new Gson().fromJson(response.errorBody().string(), BaseResponse.class));
                    }
                }, error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                });
    }

    /**
     * Unlike registration this takes a description and no phone or password. The view learns of
     * success through editProfileSuccess.
     */
    public void editProfile(String name, String description, String email, String[] interests, String fcmDeviceToken, File avatar, File cover) {
        mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(DataManager.getInstall().editProfile(
                name, description, email, interests, fcmDeviceToken, avatar, cover),
                response -> {
                    mvpView.hideProgress();
                    if (response.isSuccessful()) {
                        UserEntity userEntity = new Gson().fromJson(response.body().string(), UserEntity.class);
                        mvpView.editProfileSuccess(userEntity);
                    } else {
                        mvpView.onRequestError(new Gson().fromJson(response.errorBody().string(), BaseResponse.class));
                    }
                }, error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                });
    }
}
