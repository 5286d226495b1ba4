/*
 * Drives the friend screens' network work: each public method shows a blocking progress indicator,
 * starts one DataManager request through the base presenter's subscription helpers, and routes the
 * outcome back to the attached FriendView. List requests deliver parsed user lists either to the
 * view or, for the refresh variants, to a caller-supplied RefreshFriendListener. Action requests
 * receive the raw HTTP response, so they check the status themselves and then either parse a
 * success body or decode the error body into a BaseResponse. Every success and failure path hides
 * the progress indicator first, and all callbacks go through mvpView, so a view must be attached
 * before any request runs.
 */
package tokyo.eventos.evchat.feature.friend.fragment_friend;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONObject;

import tokyo.eventos.evchat.base.BasePresenter;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.network.BaseResponse;
import tokyo.eventos.evchat.network.DataManager;

public class FriendsPresenter extends BasePresenter<FriendView> {
    public FriendsPresenter(FriendView context) {
        // Attaches the view at construction, so mvpView is set before any request method can be
        // called.
        attachView(context);
    }

    /**
     * Reloads the friend list from page 0 and hands the result to the listener rather than to the
     * view, so the caller decides what to do with it; failures still go to the view.
     */
    public void refreshListFriend(RefreshFriendListener listener) {
        mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().getListFriend(0),
                data -> {
                    mvpView.hideProgress();
                    listener.returnFriends(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    /*=============> UserSystem <=============*/

    public void getListFriends(boolean isShowLoading, int page) {
        // When isShowLoading is false no progress is shown, but hideProgress is still called on
        // both paths, so the view must tolerate hiding an indicator that is not showing.
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().getListFriend(page),
                data -> {
                    mvpView.hideProgress();
                    mvpView.showListFriend(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                });
    }

    /**
     * Lists friends not yet invited to the given group, one page at a time; results reuse
     * showListFriend, so the view shows them like an ordinary friend page.
     */
    public void getListFriendNotInvite(boolean isShowLoading, String groupCode, int page) {
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().getListFriendNotInvite(groupCode, page),
                data -> {
                    mvpView.hideProgress();
                    mvpView.showListFriend(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    /**
     * The DataManager call takes keyword before groupCode, the reverse of this method's parameter
     * order.
     */
    public void searchFriendNotInvite(boolean isShowLoading, String groupCode, String keyword, int page) {
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().searchFriendNotInvite(keyword, groupCode, page),
                data -> {
                    mvpView.hideProgress();
                    mvpView.showListFriend(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    /*=============> Action <=============*/

    public void addNewFriend(String friendId, boolean isAutoAccept) {
        // Action requests use addSubscriptionResponseBody, so a non-2xx status arrives in the
        // first lambda as a Response and is decoded there; the error lambda handles failures of
        // the request itself.
        mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(
                DataManager.getInstall().addNewFriend(friendId, isAutoAccept),
                response -> {
                    mvpView.hideProgress();
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        // The body is read once as a string and parsed as a JSON object, and the
                        // nested thread object is re-serialized and handed to Gson to build a
                        // ThreadEntity; if there is no thread key, the view gets no success
                        // callback, only the hidden progress.
                        JSONObject jsonBody = new JSONObject(json);
                        if (jsonBody.has("thread")) {
                            final Gson gson = new Gson();
                            ThreadEntity thread = gson.fromJson(jsonBody.getJSONObject("thread").toString(), ThreadEntity.class);
                            mvpView.addFriendSuccess(thread);
                        }
                    } else {
                        final Gson gson = new Gson();
                        // Error bodies are expected to match BaseResponse, and that entity, not
                        // the raw response, is what onRequestError receives.
                        BaseResponse entity = gson.fromJson(response.errorBody().string(), BaseResponse.class);
                        mvpView.onRequestError(entity);
                    }
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    /**
     * Only the status matters here: a successful response triggers forceAutoAccept without reading
     * the body.
     */
    public void autoAcceptFriend(String userId) {
        mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(
                DataManager.getInstall().autoAcceptFriend(userId),
                response -> {
                    mvpView.hideProgress();
                    if (response.isSuccessful()) {
                        mvpView.forceAutoAccept();
                    } else {
                        final Gson gson = new Gson();
                        BaseResponse entity = gson.fromJson(response.errorBody().string(), BaseResponse.class);
                        mvpView.onRequestError(entity);
                    }
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    /**
     * Accept and reject use the plain subscription, so the response payload is ignored and only
     * completion triggers the view callback.
     */
    public void acceptRequestFriend(String uId) {
        mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().acceptRequestFriend(uId),
                data -> {
                    mvpView.hideProgress();
                    mvpView.acceptFriendRequest();
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    public void rejectFriendRequest(String user_2Id) {
        mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().rejectRequestFriend(user_2Id),
                data -> {
                    mvpView.hideProgress();
                    mvpView.rejectFriendRequest();
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    public void deleteFriend(String user_2Id) {
        mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(DataManager.getInstall().deleteFriend(user_2Id),
                response -> {
                    mvpView.hideProgress();
                    if (response.isSuccessful()) {
                        // Logs the status message and the body object's toString rather than its
                        // content; the body is not otherwise read.
                        Log.d("respone", response.message() + "--" + response.body().toString());
                        mvpView.deleteFriendSuccess();
                    } else {
                        final Gson gson = new Gson();
                        BaseResponse entity = gson.fromJson(response.errorBody().string(), BaseResponse.class);
                        mvpView.onRequestError(entity);
                    }
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    /*=============> Search in UserSystem <=============*/

    public void refreshSearchFriend(String keyword, RefreshFriendListener listener) {
        // Search counterpart of refreshListFriend: it always requests page 0 and delivers results
        // to the listener.
        mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().searchFriend(keyword, 0),
                data -> {
                    mvpView.hideProgress();
                    listener.returnFriends(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    public void searchFriend(boolean isShowLoading, String name, int page) {
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().searchFriend(name, page),
                data -> {
                    mvpView.hideProgress();
                    mvpView.showListFriend(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    /**
     * User searches and the system-user list go to showListUser instead of showListFriend.
     */
    public void searchUser(boolean isShowLoading, String keyword, int page) {
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().searchUser(keyword, page),
                data -> {
                    mvpView.hideProgress();
                    mvpView.showListUser(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    public void getUserSystem(boolean isShowLoading, int page) {
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().getUserSystem(page),
                data -> {
                    mvpView.hideProgress();
                    mvpView.showListUser(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

    /**
     * Resolves a scanned QR string to a user; on success the whole body is parsed as a UserEntity
     * and passed to findUserByQR.
     */
    public void getUserInfoByQRCode(String qr_code) {
        mvpView.showProgressNonCancel();
        addSubscriptionResponseBody(
                DataManager.getInstall().scanQRCode(qr_code),
                response -> {
                    mvpView.hideProgress();
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        UserEntity friend = gson.fromJson(response.body().string(), UserEntity.class);
                        mvpView.findUserByQR(friend);
                    } else {
                        final Gson gson = new Gson();
                        BaseResponse entity = gson.fromJson(response.errorBody().string(), BaseResponse.class);
                        mvpView.onRequestError(entity);
                    }
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                }
        );
    }

}
