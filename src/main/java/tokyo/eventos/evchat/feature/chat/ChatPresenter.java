/*
 * Sends the chat screen's network requests through DataManager and routes each result to the
 * attached IChatView or to a callback from the caller. Each request is registered with
 * BasePresenter's addSubscription or addSubscriptionResponseBody, and its result arrives in one of
 * the success or error lambdas. Progress is shown only where a method asks for it, and it is
 * hidden on both success and error. The send methods receive the raw response, so a non-2xx status
 * counts as a failure even when there is no transport error.
 */
package tokyo.eventos.evchat.feature.chat;

import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.base.BasePresenter;
import tokyo.eventos.evchat.network.DataManager;
import tokyo.eventos.evchat.utils.AppLog;

public class ChatPresenter extends BasePresenter<IChatView> {

    public ChatPresenter(IChatView view) {
        attachView(view);
    }

    /**
     * Loads a page of the thread's messages starting at offset. On any error it does not report
     * the error; it calls loadLocalDbFirstTime so the view can fall back to locally stored
     * messages.
     */
    public void getMessageInThread(String tid, boolean isShowLoading, int offset) {
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(DataManager.getInstall().getMessageInThread(tid, offset),
                data -> {
                    mvpView.hideProgress();
                    mvpView.showMessageInThread(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.loadLocalDbFirstTime();
                });
    }

    /**
     * Loads messages relative to messageId. A failure is reported as loadMessageFailure(true),
     * which marks it as a load-more failure.
     */
    public void getMessageLoadMore(long messageId, boolean isShowLoading) {
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(DataManager.getInstall().getMessageLoadMore(messageId),
                data -> {
                    mvpView.hideProgress();
                    mvpView.showMessageLoadMore(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.loadMessageFailure(true);
                });
    }

    /**
     * The unread messages go to callBack rather than to the view. On error callBack receives null,
     * so every implementation must handle a null list.
     */
    public void getUnReadMessage(String tid, boolean isShowLoading, CallBackGetMessageSuccess callBack) {
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(DataManager.getInstall().getUnReadMessageInThread(tid),
                data -> {
                    mvpView.hideProgress();
                    callBack.callBackGetMessageSuccess(data);
                },
                error -> {
                    mvpView.hideProgress();
                    callBack.callBackGetMessageSuccess(null);
                });
    }

    /**
     * Marks the thread as read without showing progress. A failure is only logged and the view is
     * not told.
     */
    public void readThread(String tid) {
        addSubscription(DataManager.getInstall().readThread(tid),
                data -> mvpView.readThreadSuccess(),
                error -> AppLog.log("readThread", String.valueOf(error.getMessage())));
    }

    /**
     * Leaving the thread blocks the screen with progress that cannot be cancelled; any error goes
     * to onRequestFailure.
     */
    public void leaveThread(String tid) {
        mvpView.showProgressNonCancel();
        addSubscription(DataManager.getInstall().leaveThread(tid),
                data -> {
                    mvpView.hideProgress();
                    mvpView.leaveThreadSuccess();
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                });
    }

    /**
     * The sent message comes back through the socket (event "message") to every member, the sender too.
     */
    public void sendMessage(String text, String tid, long threadId) {
        addSubscriptionResponseBody(DataManager.getInstall().sendMessage(text, tid),
                response -> {
                    // A successful send needs no handling here. Only a non-2xx status or a
                    // transport error calls sendMessageFailure, and the log entry pairs threadId
                    // with the status code.
                    if (!response.isSuccessful()) {
                        AppLog.log("sendMessage failed", threadId + ": " + response.code());
                        mvpView.sendMessageFailure();
                    }
                },
                error -> mvpView.sendMessageFailure());
    }

    /**
     * Sends the same request as sendMessage, but a successful status runs callBack instead of
     * being ignored.
     */
    public void reSendMessage(String text, String tid, CallBackSendSuccess callBack) {
        addSubscriptionResponseBody(DataManager.getInstall().sendMessage(text, tid),
                response -> {
                    if (response.isSuccessful()) {
                        callBack.callBackSendSuccess();
                    } else {
                        mvpView.sendMessageFailure();
                    }
                },
                error -> mvpView.sendMessageFailure());
    }

    public void sendPhotos(String tid, List<String> paths) {
        // The loop runs over a copy, so changes to the caller's list during the loop do not affect
        // it. Each path gets its own upload request and its own success or failure call carrying
        // that path.
        for (String path : new ArrayList<>(paths)) {
            addSubscriptionResponseBody(DataManager.getInstall().sendPhoto(tid, path),
                    response -> {
                        if (response.isSuccessful()) {
                            mvpView.sendPhotoSuccess();
                        } else {
                            mvpView.sendPhotoFailure(path);
                        }
                    },
                    error -> mvpView.sendPhotoFailure(path));
        }
    }

    /**
     * Variant for resending: callBack runs once for each photo that uploads successfully, while a
     * failed upload only hides progress and reports nothing to the view.
     */
    public void reSendPhotos(String tid, List<String> paths, CallBackSendSuccess callBack) {
        for (String path : new ArrayList<>(paths)) {
            addSubscriptionResponseBody(DataManager.getInstall().sendPhoto(tid, path),
                    response -> {
                        if (response.isSuccessful()) {
                            callBack.callBackSendSuccess();
                        } else {
                            mvpView.hideProgress();
                        }
                    },
                    error -> mvpView.hideProgress());
        }
    }
}
