/*
 * Fetches one page of chat threads from the server through DataManager, starting at the given
 * offset. The attached view handles progress and errors, while the threads go to the listener
 * passed with each call.
 */
package tokyo.eventos.evchat.feature.talklist;

import tokyo.eventos.evchat.base.BasePresenter;
import tokyo.eventos.evchat.base.BaseView;
import tokyo.eventos.evchat.feature.talklist.listener.RefreshTalkListListener;
import tokyo.eventos.evchat.network.DataManager;

public class TalkListPresenter extends BasePresenter<BaseView> {

    public TalkListPresenter(BaseView view) {
        attachView(view);
    }

    public void getListThread(boolean isShowLoading, int offset, RefreshTalkListListener listener) {
        if (isShowLoading) mvpView.showProgressNonCancel();
        addSubscription(DataManager.getInstall().getAllThreadChat(offset),
                data -> {
                    // Progress is hidden on both success and error, even when none was shown.
                    mvpView.hideProgress();
                    listener.returnThreadsChat(data);
                },
                error -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(error);
                });
    }
}
