/*
 * Shows the user's chat threads from the local Realm store and keeps that store in step with the
 * server. On start it shows what is stored, then fetches the first page. Each server page is saved
 * and the list reread from the store; the first page of a refresh clears all stored threads first.
 * Socket thread events and new messages trigger a refresh, while left or rejected threads are
 * removed locally and never shown.
 */
package tokyo.eventos.evchat.feature.talklist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.OnClickItemListener;
import tokyo.eventos.evchat.customview.EndlessRecyclerViewScrollListener;
import tokyo.eventos.evchat.feature.chat.DetailChatFragment;
import tokyo.eventos.evchat.feature.talklist.listener.RefreshTalkListListener;
import tokyo.eventos.evchat.feature.talklist.model.TalkCardModel;
import tokyo.eventos.evchat.iview.IThreadLocalView;
import tokyo.eventos.evchat.models.ChatSegment;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.realmdb.RealmManager;
import tokyo.eventos.evchat.socketio.MessageService;
import tokyo.eventos.evchat.utils.Constants;
import tokyo.eventos.evchat.utils.Utils;

/**
 * The talks tab: the threads of the user, newest message first, with their last message and unread
 * count. The server's list is saved in the store and shown from there (also without network).
 */
public class TalkListFragment extends BaseMvpFragment<TalkListPresenter>
        implements RefreshTalkListListener, IThreadLocalView, OnClickItemListener, ResetBadgeCallBack {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_talk_list)
    RecyclerView rvTalkList;

    private final List<ThreadEntity> threads = new ArrayList<>();
    private final List<TalkCardModel> cards = new ArrayList<>();
    private final List<String> avatars = new ArrayList<>();
    private EndlessRecyclerViewScrollListener scrollListener;
    private int offset;
    /**
     * Set when a refresh asks for the first page, so that page's reply clears the store before
     * saving; later pages are only added.
     */
    private boolean firstPagePending;

    /**
     * The key the server files the threads of the current chat segments under (ThreadEntity.segmentId)
     */
    public static String getSegmentId() {
        // Segments X, Y and Z give "X/Y/Z"; stored threads are read under this key.
        return ChatSegment.CHAT_SEGMENT_1 + "/" + ChatSegment.CHAT_SEGMENT_2 + "/" + ChatSegment.CHAT_SEGMENT_3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk_list;
    }

    @Override
    protected TalkListPresenter createPresenter() {
        return new TalkListPresenter(this);
    }

    @Override
    protected void setUpData() {
        rvTalkList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvTalkList.setAdapter(new TalkListAdapter(cards, avatars, this));
        scrollListener = new EndlessRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                setLoading(true);
                if (Utils.isNetworkAvailable(parentActivity)) {
                    mvpPresenter.getListThread(false, offset, TalkListFragment.this);
                }
            }
        };
        rvTalkList.addOnScrollListener(scrollListener);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            refresh();
        });

        // Shows stored threads at once, before the server answers, and also when there is no
        // network.
        RealmManager.getInstance().getListThread(getSegmentId(), this);
        refresh();

        disposable = new CompositeDisposable();
        // Socket thread events and new messages both refetch from the first page rather than
        // patching one thread.
        disposable.add(ThreadPublishSubject.getThreadSocket()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thread -> refresh()));
        disposable.add(MessageService.getNewMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> refresh()));
        // Leaving or rejecting a thread removes it from the store and rereads the list, with no
        // server call.
        disposable.add(ThreadPublishSubject.getThreadUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thread -> {
                    if (thread.isLeaveThread() || thread.isRejectRequest()) {
                        RealmManager.getInstance().removeThread(thread);
                        RealmManager.getInstance().getListThread(getSegmentId(), this);
                    }
                }));
    }

    /**
     * Restarts from offset 0; with no network nothing is requested and the stored list stays as
     * shown.
     */
    public void refresh() {
        offset = 0;
        if (Utils.isNetworkAvailable(parentActivity)) {
            firstPagePending = true;
            mvpPresenter.getListThread(false, 0, this);
        }
    }

    @Override
    public void returnThreadsChat(List<ThreadEntity> listThread) {
        // The first page of a refresh wipes the store before saving, so threads gone on the server
        // disappear; other pages are saved on top.
        if (firstPagePending) {
            firstPagePending = false;
            RealmManager.getInstance().removeAllThread(() -> saveThreads(listThread));
        } else {
            saveThreads(listThread);
        }
    }

    private void saveThreads(List<ThreadEntity> listThread) {
        RealmManager.getInstance().saveListThread(listThread, () -> {
            // The save reports back through a callback that may run after the fragment was
            // removed, so the reread happens only while it is added.
            if (isAdded()) {
                RealmManager.getInstance().getListThread(getSegmentId(), this);
            }
        });
    }

    @Override
    public void showListThread(List<ThreadEntity> listThread) {
        // Rebuilds all three parallel lists from scratch so their indexes stay aligned with the
        // adapter.
        threads.clear();
        cards.clear();
        avatars.clear();
        UserEntity me = UserManager.getInstance().getUserEntity();
        for (ThreadEntity thread : listThread) {
            if (thread.isLeaveThread() || thread.isRejectRequest()) {
                continue;
            }
            // Keeps a detached copy, so the thread handed to DetailChatFragment does not depend on
            // the live Realm object.
            threads.add(RealmManager.getInstance().getRealm().copyFromRealm(thread));
            TalkCardModel card = new TalkCardModel();
            card.name = thread.getTitle();
            String avatar = thread.getAvatar();
            // In one-to-one chats the card shows the other member's name and thumbnail instead of
            // the thread's; if several members differ from the current user, the last one in the
            // list wins.
            if (thread.getIsUserThread() == Constants.CHAT_USER && thread.getMembers() != null && me != null) {
                for (UserEntity member : thread.getMembers()) {
                    if (member.getId() != me.getId()) {
                        card.name = member.getName();
                        avatar = member.getImageThumbnail();
                    }
                }
            }
            card.description = thread.getFinalMessage();
            card.badgeValue = thread.getUnreadMessages();
            cards.add(card);
            avatars.add(avatar);
        }
        // The next page starts after the threads shown; for example, 25 visible threads make the
        // next request use offset 25.
        offset = threads.size();
        // Guards against a store read finishing after the view was torn down.
        if (rvTalkList != null && rvTalkList.getAdapter() != null) {
            rvTalkList.getAdapter().notifyDataSetChanged();
        }
        if (scrollListener != null) {
            scrollListener.setLoading(false);
        }
    }

    @Override
    public void onItemClicked(int position) {
        DetailChatFragment fragment = DetailChatFragment.newInstance(threads.get(position));
        // Registers this list so that opening the chat clears its unread badge through resetBadge.
        fragment.setCallBackBadge(this);
        parentActivity.addFragment(fragment);
    }

    @Override
    public void resetBadge(ThreadEntity threadEntity) {
        // Zeroes the unread count in the store and rereads, so the card loses its badge without a
        // server call.
        RealmManager.getInstance().updateUnreadMessage(threadEntity.getId(), 0);
        if (isAdded()) {
            RealmManager.getInstance().getListThread(getSegmentId(), this);
        }
    }

    @Override
    public void onRequestFailure(Throwable throwable) {
        // Clears the first-page flag so a later page reply cannot wipe the store, and ends the
        // loading state so scrolling can request again.
        firstPagePending = false;
        if (scrollListener != null) {
            scrollListener.setLoading(false);
        }
        super.onRequestFailure(throwable);
    }
}
