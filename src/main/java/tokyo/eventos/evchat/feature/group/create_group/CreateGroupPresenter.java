/*
 * Sends the group screen's create, edit, add-member and remove-member requests through DataManager
 * and reports results to the attached view. Each call shows a non-cancellable progress dialog,
 * subscribes through the base class helper, and hides the progress first in every branch.
 * Successful create and edit bodies are parsed with Gson into a ThreadEntity. HTTP errors parse
 * the error body into BaseResponse for onRequestError, and thrown errors go to onRequestFailure.
 */
package tokyo.eventos.evchat.feature.group.create_group;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Response;

import tokyo.eventos.evchat.base.BasePresenter;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.network.BaseResponse;
import tokyo.eventos.evchat.network.DataManager;

public class CreateGroupPresenter extends BasePresenter<CreateGroupView> {
    public CreateGroupPresenter(CreateGroupView mvpView) {
        // The view is attached at construction, so mvpView is set before any request method runs.
        attachView(mvpView);
    }

    public void createThreadChat(String title, File avatarFile) {
        mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(DataManager.getInstall().createThreadChat(title, avatarFile), (Consumer<Response<ResponseBody>>) responseBodyResponse -> {
            mvpView.hideProgress();
            if (responseBodyResponse.isSuccessful()) {
                // string() reads the body stream once here; the stream cannot be read again.
                ThreadEntity threadEntity = new Gson().fromJson(responseBodyResponse.body().string(), ThreadEntity.class);
                mvpView.createThreadSuccess(threadEntity);
            } else {
                mvpView.onRequestError(new Gson().fromJson(responseBodyResponse.errorBody().string(), BaseResponse.class));
            }
        }, throwable -> {
            mvpView.hideProgress();
            mvpView.onRequestFailure(throwable);
        });
    }

    /**
     * showProgress controls only whether the dialog is shown; hideProgress runs regardless when
     * the request ends.
     */
    public void addUserToThread(boolean showProgress, String[] qrcodes, String threadId) {
        if (showProgress)
            mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(DataManager.getInstall().addUserToThread(qrcodes, threadId), new Consumer<Response<ResponseBody>>() {
            @Override
            public void accept(Response<ResponseBody> responseBodyResponse) throws Exception {
                mvpView.hideProgress();
                if (responseBodyResponse.isSuccessful()) {
                    mvpView.addUserSuccess();
                } else {
                    mvpView.onRequestError(new Gson().fromJson(responseBodyResponse.errorBody().string(), BaseResponse.class));
                }
            }
        }, throwable -> {
            mvpView.hideProgress();
            mvpView.onRequestFailure(throwable);
        });
    }

    /**
     * subTitle is passed through as given. The fragment sends the thread's current title there and
     * the typed name as newTitle.
     */
    public void editThreadChat(String threadId, String subTitle, String newTitle, File avatar) {
        mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(DataManager.getInstall().editThreadChat(threadId, subTitle, newTitle, avatar),
                (Consumer<Response<ResponseBody>>) responseBodyResponse -> {
                    mvpView.hideProgress();
                    if (responseBodyResponse.isSuccessful()) {
                        ThreadEntity threadEntity = new Gson().fromJson(responseBodyResponse.body().string(), ThreadEntity.class);
                        mvpView.editThreadSuccess(threadEntity);
                    } else {
                        mvpView.onRequestError(new Gson().fromJson(responseBodyResponse.errorBody().string(), BaseResponse.class));
                    }
                }, throwable -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(throwable);
                });
    }

    /**
     * Success is not reported to the view; only the dialog is hidden. uid holds QR codes as the
     * fragment sends them.
     */
    public void removeUserFromThread(String[] uid, String tid) {
        mvpView.showProgressNonCancel();
        addSubscription(DataManager.getInstall().removeUserFromThread(uid, tid), object -> {
            mvpView.hideProgress();
        }, throwable -> {
            mvpView.hideProgress();
            mvpView.onRequestFailure(throwable);
        });
    }
}
