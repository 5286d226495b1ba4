/*
 * Runs tag and tag-search requests from DataManager for an ITagView. Each method starts a request,
 * registers it through addSubscription, and sends the list or the error back to the view. The tag
 * listings show a non-cancellable progress on every page. The two searches show it only for offset
 * zero. On failure, the tag listings first pass a null list so the view can end its paging state,
 * then report the error.
 */
package tokyo.eventos.evchat.feature.friend.tags;

import io.reactivex.functions.Consumer;

import java.util.List;

import tokyo.eventos.evchat.base.BasePresenter;
import tokyo.eventos.evchat.models.TagEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.network.DataManager;

public class TagPresenter extends BasePresenter<ITagView> {

    /**
     * The view is attached in the constructor, so mvpView is set before any request method runs.
     */
    public TagPresenter(ITagView mvpView) {
        attachView(mvpView);
    }

    public void getAllTags(int offset) {
        mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().getAllTags(offset),
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The progress is hidden before the results are delivered, so the view
                        // handles the list with no blocking indicator shown.
                        mvpView.hideProgress();
                        mvpView.showAllTags((List<TagEntity>) o);
                    }
                },
                throwable -> {
                    // A null list tells the view that no page arrived; ListTagFragment then only
                    // resets its scroll loading flag.
                    mvpView.showAllTags(null);
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(throwable);
                }
        );
    }

    public void searchUserByTag(String tag, int offset) {
        // Later pages (offset above zero) load without the blocking progress, but success and
        // failure still call hideProgress.
        if (offset == 0) {
            mvpView.showProgressNonCancel();
        }
        addSubscription(
                DataManager.getInstall().searchUserByTag(tag, offset),
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mvpView.hideProgress();
                        mvpView.showUserWithTags((List<UserEntity>) o);
                    }
                },
                throwable -> {
                    // Unlike the tag listings, no list is delivered on failure; the view only
                    // receives the error.
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(throwable);
                }
        );
    }

    public void getAllTagsOfFriend(int offset) {
        mvpView.showProgressNonCancel();
        addSubscription(
                DataManager.getInstall().getAllTagsOfFriend(offset),
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mvpView.hideProgress();
                        mvpView.showAllTags((List<TagEntity>) o);
                    }
                },
                throwable -> {
                    // Same failure order as getAllTags: null list, hide progress, then report the
                    // error.
                    mvpView.showAllTags(null);
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(throwable);
                }
        );
    }

    public void searchFriendByTag(String tag, int offset) {
        // Same first-page progress rule as searchUserByTag, but for the friend search request.
        if (offset == 0) {
            mvpView.showProgressNonCancel();
        }
        addSubscription(
                DataManager.getInstall().searchFriendyTag(tag, offset),
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mvpView.hideProgress();
                        mvpView.showUserWithTags((List<UserEntity>) o);
                    }
                },
                throwable -> {
                    mvpView.hideProgress();
                    mvpView.onRequestFailure(throwable);
                }
        );
    }
}
