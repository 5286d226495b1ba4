/*
 * Shows and drives a single chat thread: it reads a ThreadEntity from the fragment arguments,
 * lists its messages in a bottom-anchored RecyclerView, and sends text and compressed photos
 * through ChatPresenter. Messages from the server are never shown directly. They are first saved
 * to Realm through RealmManager and then re-read from Realm into arrMessages, which the adapter
 * shares. When the socket is down, unsent messages are stored locally with id -1 and an error flag
 * so they can be resent. Live changes arrive on RxJava subjects that startListenerUpdateSocket
 * subscribes to once. FriendsPresenter handles the friend-request banner for one-to-one threads,
 * and a settings panel handles group actions.
 */
package tokyo.eventos.evchat.feature.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tbruyelle.rxpermissions2.RxPermissions;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.CallbackFragment;
import tokyo.eventos.evchat.base.KeyBoardCallBack;
import tokyo.eventos.evchat.customview.CustomEditText;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.customview.MaterialBadgeTextView;
import tokyo.eventos.evchat.feature.EventLocalPublish;
import tokyo.eventos.evchat.feature.broadcast.BroadCastUtils;
import tokyo.eventos.evchat.feature.chat.adapter.ChatAdapter;
import tokyo.eventos.evchat.feature.countbudgetsegment.BudgetPublishSubject;
import tokyo.eventos.evchat.feature.friend.fragment_friend.FriendView;
import tokyo.eventos.evchat.feature.friend.fragment_friend.FriendsPresenter;
import tokyo.eventos.evchat.feature.group.create_group.CreateGroupFragment;
import tokyo.eventos.evchat.feature.group.create_group.EditGroupManager;
import tokyo.eventos.evchat.feature.group.create_group.SelectMemberGroupFragment;
import tokyo.eventos.evchat.feature.talklist.ResetBadgeCallBack;
import tokyo.eventos.evchat.feature.talklist.ThreadPublishSubject;
import tokyo.eventos.evchat.models.ChatSegment;
import tokyo.eventos.evchat.models.MessageEntity;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.realmdb.RealmManager;
import tokyo.eventos.evchat.socketio.MessageService;
import tokyo.eventos.evchat.socketio.SocketConnections;
import tokyo.eventos.evchat.utils.AnimationUtils;
import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.Constants;
import tokyo.eventos.evchat.utils.DateTimeUtils;
import tokyo.eventos.evchat.utils.DialogUtils;
import tokyo.eventos.evchat.utils.StringUtil;
import tokyo.eventos.evchat.utils.Utils;
import tokyo.eventos.evchat.utils.files.IntentHelper;

/**
 * Acts as the view for two presenters: ChatPresenter, created by createPresenter and reached as
 * mvpPresenter, and FriendsPresenter for friend actions. It also acts as the adapter's
 * IChatListener, for resend and photo taps, and as the keyboard callback.
 */
public class DetailChatFragment extends BaseMvpFragment<ChatPresenter> implements IChatView, FriendView, IChatListener, CallbackFragment, KeyBoardCallBack {

    /**
     * newInstance stores the parcelable thread under this key, and setUpData reads it back from
     * the same key.
     */
    public static final String THREAD_KEY = "THREAD_KEY";
    @BindView(R.id.edt_input_message)
    CustomEditText edtInputMessage;
    @BindView(R.id.btn_open_camera)
    ImageButton btnOpenCamera;
    @BindView(R.id.btn_open_gallery)
    ImageButton btnOpenGallery;
    @BindView(R.id.btn_send_message)
    ImageButton btnSendMessage;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.container_action)
    LinearLayout containerAction;
    @BindView(R.id.btn_add)
    ImageButton btnAdd;
    @BindView(R.id.layout_confirm_friend)
    RelativeLayout layoutConfirmFriend;
    @BindView(R.id.layout_option)
    View layoutOption;
    @BindView(R.id.btn_accept_friend)
    CustomTextView btnAcceptFriend;
    @BindView(R.id.tv_request_invite_friend)
    CustomTextView tvRequestInviteFriend;
    @BindView(R.id.btn_deny_friend)
    CustomTextView btnDenyFriend;
    @BindView(R.id.view_touch_disable)
    FrameLayout viewTouchDisable;
    /**
     * Badge for the combined chat-segment count, driven by the budget subscription in
     * startListenerUpdateSocket.
     */
    @BindView(R.id.text_view_talk_list_badge)
    MaterialBadgeTextView textViewTalkListBadge;

    ChatAdapter chatAdapter;
    /**
     * Ordered oldest at index 0 to newest at the end. The adapter holds this same list, so every
     * change must be followed by a notify call. Index 0 is the anchor for loading older messages,
     * by its id and creation date.
     */
    ArrayList<MessageEntity> arrMessages = new ArrayList<>();
    /**
     * Replaced whenever a matching thread update or socket event arrives, so later reads see the
     * newest thread state.
     */
    ThreadEntity threadEntity;
    /**
     * Set when a load-more starts. It is cleared only when loadMoreLocal finds older local
     * messages. While it is true, the scroll listener starts no new request.
     */
    private boolean isLoadMoreTop;
    private FriendsPresenter friendsPresenter;
    private UserEntity userEntity;
    private Disposable mDisposable = new CompositeDisposable();
    /**
     * On API 23 and up, the file is created before the camera launches. onActivityResult with
     * request code 1 compresses this file, or falls back to the intent's data URI when it is null.
     */
    private File imgImageCapture;
    /**
     * Reused as a one-element list for every photo send and resend; it is cleared before each use.
     */
    private List<String> filePathSelected;
    /**
     * Optional. readThreadSuccess and onDestroy call it, and leaveThreadSuccess sets it to null so
     * no badge reset follows a leave.
     */
    private ResetBadgeCallBack resetBadgeCallBack;

    /**
     * The thread is passed as a Parcelable argument so the fragment can be recreated with it;
     * setUpData is where it is read.
     */
    public static DetailChatFragment newInstance(ThreadEntity threadEntity) {
        DetailChatFragment detailChatFragment = new DetailChatFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(THREAD_KEY, threadEntity);
        detailChatFragment.setArguments(arguments);
        return detailChatFragment;
    }

    public void setCallBackBadge(ResetBadgeCallBack resetBadgeCallBack) {
        this.resetBadgeCallBack = resetBadgeCallBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_chat;
    }

    /**
     * Does nothing without arguments. With a network connection it asks the server for the first
     * page (the last two arguments are true and 0), and the answer comes back through
     * showMessageInThread. Offline, it goes straight to the Realm copy. In both paths the socket
     * listeners start afterwards.
     */
    @Override
    protected void setUpData() {
        // Registers this fragment so keyBoardCallBack receives keyboard open and close changes.
        setCallBackKeyBoard(this);
        if (getArguments() != null) {
            threadEntity = getArguments().getParcelable(THREAD_KEY);
            AppLog.log("Thread Chat", threadEntity.toString());
            userEntity = UserManager.getInstance().getUserEntity();
            // The second presenter is created by hand with this fragment as its view, and
            // onDestroy detaches it.
            friendsPresenter = new FriendsPresenter(this);
            filePathSelected = new ArrayList<>();
            setUpToolbar();
            setupRecyclerView();
            if (Utils.isNetworkAvailable(parentActivity)) {
                mvpPresenter.getMessageInThread(threadEntity.getTid(), true, 0);
            } else {//Load local messes
                checkLoadLocalFirstTime();
            }
            setFocusListener();
        }
    }

    /**
     * Asks Realm for messages older than the creation date of the top item and inserts each one at
     * index 0. The callback list must therefore come newest first to end up in time order. For
     * example, [m9, m8] inserted before [m10] gives [m8, m9, m10]. On an empty or null result the
     * adapter is told no more data exists, and isLoadMoreTop stays true. The method requires
     * arrMessages to be non-empty.
     */
    private void loadMoreLocal() {
        RealmManager.getInstance().getListMessageLoadMoreSync(arrMessages.get(0).getCreatedAtDate(), threadEntity.getId(), messageLocalEntities -> {
            if (messageLocalEntities != null && !messageLocalEntities.isEmpty()) {
                AppLog.log("Load more: local have data --> Show Local Data");
                for (int i = 0; i < messageLocalEntities.size(); i++) {
                    MessageEntity messageEntity = messageLocalEntities.get(i);
                    arrMessages.add(0, processMessage(messageEntity));
                    chatAdapter.notifyItemInserted(0);
                }
                isLoadMoreTop = false;
            } else {
                chatAdapter.isAvailableLoadMore(false);
            }
        });
    }

    /**
     * Does a first Realm query only to check that the thread has stored messages, then lets
     * showMessageLocalFirstTime query again and render. The listeners are started even when
     * nothing is stored.
     */
    private void checkLoadLocalFirstTime() {
        RealmManager.getInstance().getListMessageFirstTime(threadEntity.getId(), messageLocalEntities -> {
            if (!messageLocalEntities.isEmpty()) {
                showMessageLocalFirstTime();
            }
        });
        startListenerUpdateSocket();
    }

    /**
     * Replaces the whole list with the first page from Realm, inserting each item at index 0 so
     * the newest-first callback order becomes oldest-first on screen. The initial server load and
     * the socket reconnect both call it after saving to Realm. An empty result leaves the current
     * list untouched.
     */
    final void showMessageLocalFirstTime() {
        RealmManager.getInstance().getListMessageFirstTime(threadEntity.getId(), messageLocalEntities -> {
            if (!messageLocalEntities.isEmpty()) {
                if (!arrMessages.isEmpty()) {
                    arrMessages.clear();
                }
                // Tells the adapter about the clear before the list is refilled, so it never sees
                // a count that no longer matches the list.
                chatAdapter.notifyDataSetChanged();
                for (int i = 0; i < messageLocalEntities.size(); i++) {
                    MessageEntity messageEntity = messageLocalEntities.get(i);
                    arrMessages.add(0, processMessage(messageEntity));
                }
                AppLog.log("Here: showMessageLocalFirstTime");
                // The callback can finish when the bound RecyclerView is null, so the refresh and
                // scroll are skipped in that case.
                if (rvChat != null) {
                    chatAdapter.notifyDataSetChanged();
                    rvChat.invalidate();
                    // Scrolls to the newest message, which is the last index.
                    rvChat.smoothScrollToPosition(arrMessages.size() - 1);
                }


            }
        });
        // Safe to call repeatedly, because startListenerUpdateSocket subscribes only on its first
        // call.
        startListenerUpdateSocket();
    }

    /**
     * Subscribes six streams once per fragment instance and collects them in the disposable
     * composite inherited from the base fragment. Five of them work on the io scheduler and
     * deliver on the main thread, because their handlers touch views. The close-keyboard stream
     * has no scheduler and no error handler.
     */
    private void startListenerUpdateSocket() {
        if (!isStartListenerSocket) {
            isStartListenerSocket = true;
            // A fresh composite is assigned here, replacing whatever the inherited field held.
            disposable = new CompositeDisposable();
            disposable.add(MessageService.getNewMessage()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messageEntity -> {
                        // Only messages for this thread's numeric id count. Each one is stored in
                        // Realm and the thread is marked read, even when it is then skipped as a
                        // duplicate.
                        if (messageEntity.getThreadId() == threadEntity.getId()) {
                            RealmManager.getInstance().saveNewMessage(messageEntity, null);
                            mvpPresenter.readThread(threadEntity.getTid());
                            if (!checkDuplicate(messageEntity.getId())) {
                                notifyMessageChange(processMessage(messageEntity));
                            }
                        }
                    }, error -> {
                        if (error.getMessage() != null) {
                            AppLog.log_error(error.getMessage());
                        }
                    }));
            // Runs on whatever thread emits the close-keyboard event.
            disposable.add(EventLocalPublish.getCloseKeyBoard().subscribe(aBoolean -> {
                Utils.hideSoftKeyboard(parentActivity);
            }));
            // The lambda parameter shadows the field, hence this.threadEntity. A matching update
            // swaps in the new thread and refreshes only the toolbar title, not the friend banner
            // or the group menu.
            disposable.add(ThreadPublishSubject.getThreadUpdate()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(threadEntity -> {
                        if (threadEntity.getId() == this.threadEntity.getId()) {
                            this.threadEntity = threadEntity;
                            setupToolBarBasic(threadEntity.getTitle(), true);
                        }

                    }, error -> {
                        if (error.getMessage() != null) {
                            AppLog.log_error(error.getMessage());
                        }
                    }));
            // Socket thread events are matched by the string tid, not the numeric id. Event kinds
            // not listed in the switch are ignored.
            disposable.add(ThreadPublishSubject.getThreadSocket()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(threadEntity -> {
                        if (threadEntity.getTid().equals(this.threadEntity.getTid())) {
                            switch (threadEntity.getSocketEvent()) {
                                // Either kind of friend acceptance stores the new thread and hides
                                // the confirm banner.
                                case ACCEPT_FRIEND:
                                case AUTO_ACCEPT_FRIEND:
                                    this.threadEntity = threadEntity;
                                    layoutConfirmFriend.setVisibility(View.GONE);
                                    break;
                                // These events change nothing for group threads. For one-to-one
                                // threads they show a notice and disable sending, while the stored
                                // thread is kept.
                                case REJECT_FRIEND:
                                case DELETE_FRIEND:
                                case REMOVE_FROM_THREAD:
                                    if (threadEntity.getIsUserThread() == Constants.CHAT_USER) {
                                        DialogUtils.showDialogMessage(parentActivity, getString(R.string.msg_you_removed_from_the_conversation));
                                        btnSendMessage.setEnabled(false);
                                        edtInputMessage.setEnabled(false);
                                    }
                                    break;
                                case ADD_TO_THREAD:
                                case ACCEPT_THREAD:
                                case THREAD_UPDATE_CHANGE:
                                    this.threadEntity = threadEntity;
                                    break;
                                // Editing reruns setUpToolbar, which resets the title and, for
                                // groups, registers the settings click handler again.
                                case EDIT_THREAD:
                                    this.threadEntity = threadEntity;
                                    setUpToolbar();
                                    break;
                            }
                        }

                    }, error -> {
                        if (error.getMessage() != null) {
                            AppLog.log_error(error.getMessage());
                        }
                    }));
            // After a reconnect that reports true, unread messages are fetched, saved to Realm,
            // re-rendered from Realm, and the thread is marked read. An empty or null result does
            // nothing.
            disposable.add(MessageService.getSocketReconnect()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            mvpPresenter.getUnReadMessage(threadEntity.getTid(), true, new CallBackGetMessageSuccess() {
                                @Override
                                public void callBackGetMessageSuccess(List<MessageEntity> messageEntityList) {
                                    if (messageEntityList != null && !messageEntityList.isEmpty()) {
                                        AppLog.log("socket_getUnReadMessage");
                                        RealmManager.getInstance().saveListMessage(messageEntityList, () -> {
                                            showMessageLocalFirstTime();
                                            mvpPresenter.readThread(threadEntity.getTid());
                                        });

                                    }
                                }
                            });
                        }
                    }, error -> {
                        if (error.getMessage() != null) {
                            AppLog.log_error(error.getMessage());
                        }
                    }));

            disposable.add(BudgetPublishSubject.getBudgetUpdatePublish()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listSegmentEntities -> {
                        // A count is derived from the three chat segments. A count of 3 shows the
                        // badge with 3, and 0 or less hides it.
                        int countBudget = BroadCastUtils.getSegmentValue(listSegmentEntities, ChatSegment.CHAT_SEGMENT_1,
                                ChatSegment.CHAT_SEGMENT_2, ChatSegment.CHAT_SEGMENT_3);
                        if (countBudget > 0) {
                            textViewTalkListBadge.setVisibility(View.VISIBLE);
                            textViewTalkListBadge.setBadgeCount(countBudget);
                        } else {
                            textViewTalkListBadge.setVisibility(View.GONE);
                        }
                    }, error -> {
                        if (error.getMessage() != null) {
                            AppLog.log_error(error.getMessage());
                        }
                    }));
        }

    }

    /**
     * Set to true once and never reset in this class, so the subscriptions are made only once per
     * instance.
     */
    private boolean isStartListenerSocket = false;

    /**
     * Used only for non-group threads. The inviter of a pending request sees a waiting message
     * with no buttons. The invitee sees the accept and deny buttons. Once the two are friends, the
     * invitee branch hides the banner, and the inviter branch leaves the banner's visibility
     * unchanged.
     */
    private void handleFriendStatus() {
        if (threadEntity.isInviter()) {
            if (!threadEntity.isFriend()) {
                layoutConfirmFriend.setVisibility(View.VISIBLE);
                tvRequestInviteFriend.setVisibility(View.VISIBLE);
                String invitedName = "";
                // A name is filled in only when the thread has exactly two members, by picking the
                // member whose qrcode differs from the current user's, with index 0 checked first.
                // For members [me, Bob], index 0 matches and Bob is chosen. For any other member
                // count the text is not set.
                if (threadEntity.getMembers() != null && threadEntity.getMembers().size() == 2) {
                    if (!threadEntity.getMembers().get(0).getQrcode().equals(userEntity.getQrcode())) {
                        invitedName = threadEntity.getMembers().get(0).getName();
                    } else if (!threadEntity.getMembers().get(1).getQrcode().equals(userEntity.getQrcode())) {
                        invitedName = threadEntity.getMembers().get(1).getName();
                    }
                    // MessageFormat puts invitedName into the string resource's first placeholder.
                    tvRequestInviteFriend.setText(MessageFormat.format(getString(R.string.msg_waiting_confirm_add_friend), invitedName));
                }
                btnAcceptFriend.setVisibility(View.GONE);
                btnDenyFriend.setVisibility(View.GONE);
            }
        } else {
            if (!threadEntity.isFriend()) {
                layoutConfirmFriend.setVisibility(View.VISIBLE);
                tvRequestInviteFriend.setVisibility(View.GONE);
                btnAcceptFriend.setVisibility(View.VISIBLE);
                btnDenyFriend.setVisibility(View.VISIBLE);
            } else {
                layoutConfirmFriend.setVisibility(View.GONE);
            }
        }
    }

    /**
     * stackFromEnd keeps short conversations anchored near the input. Setting the item animator to
     * null disables change animations. The adapter receives arrMessages itself, so inserts and
     * removals elsewhere must notify it.
     */
    private void setupRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parentActivity);
        linearLayoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(linearLayoutManager);
        rvChat.setItemAnimator(null);
        chatAdapter = new ChatAdapter(arrMessages, this);
        rvChat.setAdapter(chatAdapter);
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                AppLog.log("CheckLoad:" + "dxvaluecheck", dx + "");
                AppLog.log("CheckLoad:" + "dyvaluecheck", dy + "");
                AppLog.log("CheckLoad:" + "firstVisibleItem", firstVisibleItem + "");
                // A dy of 0 comes from layout passes rather than from the user scrolling, so it
                // must not start a load.
                if (dy == 0) return;
                // Loads only when no load is running, the top row is visible, and at least
                // NUMBER_LOAD_MORE messages are loaded. A first page shorter than that constant is
                // treated as the whole history. The source of the older data depends on the
                // network: the server when online, Realm otherwise.
                if (!isLoadMoreTop && firstVisibleItem == 0 && arrMessages.size() >= Constants.NUMBER_LOAD_MORE) {
                    isLoadMoreTop = true;
                    if (Utils.isNetworkAvailable(parentActivity)) {
                        DetailChatFragment.this.loadMoreOnline();
                    } else {
                        loadMoreLocal();
                    }
                }
            }
        });
    }

    /**
     * Uses the server id of the oldest item. An id of -1 marks a locally saved unsent message, so
     * the id of the nearest stored message is taken from RealmManager.getTopLessMessage for that
     * date. If no id is found, no request is made and isLoadMoreTop stays true. The server's
     * answer arrives in showMessageLoadMore or loadMessageFailure.
     */
    private void loadMoreOnline() {
        long idMessage = arrMessages.get(0).getId();
        if (idMessage == -1) {
            MessageEntity messageEntity = RealmManager.getInstance().getTopLessMessage(threadEntity.getId(), arrMessages.get(0).getCreatedAtDate());
            if (messageEntity != null) {
                idMessage = messageEntity.getId();
            }
        }
        AppLog.log("Load More Check : Id Message Is:" + idMessage);
        if (idMessage > -1) {
            mvpPresenter.getMessageLoadMore(idMessage, true);
        }
    }

    /**
     * Group threads get a settings button that toggles the option panel, while one-to-one threads
     * get the friend banner logic instead.
     */
    private void setUpToolbar() {
        setupToolBarBasic(threadEntity.getTitle(), true);
        if (threadEntity.getIsUserThread() == Constants.CHAT_GROUP) {
            btnActionRight.setVisibility(View.VISIBLE);
            btnActionRight.setImageResource((R.drawable.icon_setting_chat));
            btnActionRight.setOnClickListener(v -> {
                if (layoutOption.getVisibility() == View.VISIBLE) {
                    layoutOption.setVisibility(View.GONE);
                } else {
                    // Alpha is set to 0 before the panel is shown, so it fades in over 200 ms
                    // rather than flashing at full opacity.
                    layoutOption.setAlpha(0);
                    layoutOption.setVisibility(View.VISIBLE);
                    layoutOption.animate()
                            .translationY(0)
                            .alpha(1.0f)
                            .setDuration(200)
                            .start();
                    // Tapping outside closes the panel, which is set to GONE straight away while
                    // the fade-out starts. The handler removes itself, so outside taps act only
                    // while the panel is open.
                    viewTouchDisable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            layoutOption.animate()
                                    .translationY(0)
                                    .alpha(0.0f)
                                    .setDuration(200)
                                    .start();
                            layoutOption.setVisibility(View.GONE);
                            viewTouchDisable.setOnClickListener(null);
                        }
                    });
                }

            });
        } else {
            handleFriendStatus();
        }
    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }


    /**
     * Any text change, including the clear after a send, hides the camera and gallery buttons,
     * shows the add button, and slides the send button in if it was hidden.
     */
    @OnTextChanged(R.id.edt_input_message)
    protected void handleTextChange(Editable text) {
        btnOpenCamera.setVisibility(View.GONE);
        btnOpenGallery.setVisibility(View.GONE);
        btnAdd.setVisibility(View.VISIBLE);
        if (btnSendMessage.getVisibility() == View.GONE) {
            AnimationUtils.slideToLeftVisible(btnSendMessage);
        }

    }

    /**
     * Brings the camera and gallery buttons back. The send button slides away only when the input
     * is empty, so typed text stays sendable.
     */
    @OnClick(R.id.btn_add)
    public void addNewMember(View view) {
        btnOpenCamera.setVisibility(View.VISIBLE);
        btnOpenGallery.setVisibility(View.VISIBLE);
        btnAdd.setVisibility(View.GONE);
        if (StringUtil.isEmpty(edtInputMessage)) {
            if (btnSendMessage.getVisibility() == View.VISIBLE) {
                AnimationUtils.slideRightGone(btnSendMessage);
            }
        }
    }

    @OnClick(R.id.btn_open_camera)
    public void openCamera(View view) {
        openMyCamera();
    }

    @OnClick(R.id.btn_open_gallery)
    public void openGallery(View view) {
        openMyGallery();
    }

    /**
     * Empty input is ignored. When the socket is connected, the presenter sends the text.
     * Otherwise the text is saved as a failed message. saveMessageError reads the input before the
     * clear that follows, so that order must be kept.
     */
    @OnClick(R.id.btn_send_message)
    public void sendMessage(View view) {
        if (!StringUtil.isEmpty(edtInputMessage)) {
            if (SocketConnections.getInstance(parentActivity).checkSocketConnect()) {
                mvpPresenter.sendMessage(edtInputMessage.getText().toString(), threadEntity.getTid(), threadEntity.getId());
            } else {
                saveMessageError();
            }
            edtInputMessage.getText().clear();
        }
    }

    /**
     * Each option-panel action below runs first and then hides the panel.
     */
    @OnClick(R.id.btn_invite_friend)
    public void inviteFriend(View view) {
        inviteFriend();
        layoutOption.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_view_members)
    public void viewMemberInGroup(View view) {
        viewMemberInGroup();
        layoutOption.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_leave_group)
    public void leaveGroup(View view) {
        leaveGroup();
        layoutOption.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_edit_group)
    public void editGroupInfo(View view) {
        editInfoGroup();
        layoutOption.setVisibility(View.GONE);
    }

    /**
     * Sends the accept for the first member who is not the current user, identified by qrcode, and
     * the loop stops after one request. The loop variable shadows the userEntity field.
     * acceptFriendRequest receives the result.
     */
    @OnClick(R.id.btn_accept_friend)
    public void acceptFriend(View view) {
        if (threadEntity.getMembers() != null) {
            for (UserEntity userEntity : threadEntity.getMembers()) {
                if (userEntity.getId() != UserManager.getInstance().getUserEntity().getId()) {
                    friendsPresenter.acceptRequestFriend(userEntity.getQrcode());
                    break;
                }
            }
        }

    }

    /**
     * Mirrors acceptFriend and sends a rejection instead; rejectFriendRequest receives the result.
     */
    @OnClick(R.id.btn_deny_friend)
    public void denyFriend(View view) {
        if (threadEntity.getMembers() != null) {
            for (UserEntity userEntity : threadEntity.getMembers()) {
                if (userEntity.getId() != UserManager.getInstance().getUserEntity().getId()) {
                    friendsPresenter.rejectFriendRequest(userEntity.getQrcode());
                    break;
                }
            }
        }
    }

    /**
     * Builds a failed text message with id -1 and the send-error flag. Once Realm has saved it,
     * the message is appended to the list only if it still belongs to the current thread.
     * loadMoreOnline and resendMessage both depend on the -1 id and the stored system id.
     */
    private void saveMessageError() {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMessage(edtInputMessage.getText().toString());
        messageEntity.setThreadId(threadEntity.getId());
        messageEntity.setId(-1);
        messageEntity.setUserId(userEntity.getId());
        messageEntity.setCreatedAt(DateTimeUtils.getTimeCurrent());
        messageEntity.setSendError(true);
        messageEntity.setSender(UserManager.getInstance().getUserEntity());
        RealmManager.getInstance().saveNewMessage(messageEntity, new IChatListener() {
            @Override
            public void saveMessageSuccess(long idMessage) {
                AppLog.log("IdMessageErrorSystem", idMessage + "");
                if (messageEntity.getThreadId() == threadEntity.getId()) {
                    notifyMessageChange(processMessage(messageEntity));
                }
            }
        });
    }

    /**
     * Same as saveMessageError, but the text is null and the local file is used as both thumbnail
     * and image path. resendMessage relies on the null text to tell photos from text.
     */
    private void savePhotoSendError(String filePath) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMessage(null);
        messageEntity.setImageThumbnail(filePath);
        messageEntity.setImagePath(filePath);
        messageEntity.setThreadId(threadEntity.getId());
        messageEntity.setId(-1);
        messageEntity.setUserId(userEntity.getId());
        messageEntity.setCreatedAt(DateTimeUtils.getTimeCurrent());
        messageEntity.setSendError(true);
        messageEntity.setSender(UserManager.getInstance().getUserEntity());
        RealmManager.getInstance().saveNewMessage(messageEntity, new IChatListener() {
            @Override
            public void saveMessageSuccess(long idMessage) {
                AppLog.log("IdMessageErrorSystem", idMessage + "");
                if (messageEntity.getThreadId() == threadEntity.getId()) {
                    notifyMessageChange(processMessage(messageEntity));
                }
            }
        });
    }

    /**
     * After confirmation, the socket is asked to connect and then checked. Text messages are
     * resent as text, and null-text messages as one photo. On success the failed entry is deleted
     * from Realm by its system id and removed from the list at the position found by indexOf. If
     * the socket is still not connected, a generic error dialog appears.
     */
    @Override
    public void resendMessage(int position, MessageEntity messageEntity) {
        DialogUtils.showCustomDialogConfirm(parentActivity, getString(R.string.msg_confirm_resend_message_error), new DialogUtils.IDialogListener() {
            @Override
            public void positiveClick() {
                SocketConnections.getInstance(parentActivity).connect();
                if (SocketConnections.getInstance(parentActivity).checkSocketConnect()) {
                    if (messageEntity.getMessage() != null) {
                        mvpPresenter.reSendMessage(messageEntity.getMessage(), threadEntity.getTid(), new CallBackSendSuccess() {
                            @Override
                            public void callBackSendSuccess() {
                                int pos = arrMessages.indexOf(messageEntity);
                                RealmManager.getInstance().removeMessage(messageEntity.getIdSystem());
                                arrMessages.remove(pos);
                                chatAdapter.notifyItemRemoved(pos);
                            }
                        });
                    } else {
                        filePathSelected.clear();
                        filePathSelected.add(messageEntity.getImagePath());
                        mvpPresenter.reSendPhotos(threadEntity.getTid(), filePathSelected, new CallBackSendSuccess() {
                            @Override
                            public void callBackSendSuccess() {
                                int pos = arrMessages.indexOf(messageEntity);
                                RealmManager.getInstance().removeMessage(messageEntity.getIdSystem());
                                arrMessages.remove(pos);
                                chatAdapter.notifyItemRemoved(pos);
                            }
                        });
                    }
                } else {
                    DialogUtils.showDialogMessage(parentActivity, getString(R.string.msg_request_default_error));
                }
            }
        });

    }

    /**
     * Saves the server's first page to Realm, then fetches unread messages and saves those, and
     * only then renders from Realm, so the list reflects both. The thread is marked read after the
     * unread fetch. A null or empty first page renders nothing, but the listeners still start.
     */
    @Override
    public void showMessageInThread(List<MessageEntity> messageEntityList) {

        if (messageEntityList != null && !messageEntityList.isEmpty()) {
            AppLog.log("showMessageInThread" + messageEntityList.size());
            RealmManager.getInstance().saveListMessage(messageEntityList, () -> {
                mvpPresenter.getUnReadMessage(threadEntity.getTid(), true, messageEntityList1 -> {
                    if (messageEntityList1 != null && !messageEntityList1.isEmpty()) {
                        AppLog.log("showUnReadMessageInThread" + messageEntityList1.size());
                        RealmManager.getInstance().saveListMessage(messageEntityList1, () -> {
                            showMessageLocalFirstTime();
                        });
                    } else {
                        showMessageLocalFirstTime();
                    }
                    mvpPresenter.readThread(threadEntity.getTid());
                });
            });
        }
        startListenerUpdateSocket();

    }

    /**
     * Older server messages are saved first, and loadMoreLocal then reads them back from Realm
     * below the current top item. An empty or null page tells the adapter that no more data
     * exists.
     */
    @Override
    public void showMessageLoadMore(List<MessageEntity> messageEntityList) {
        if (messageEntityList != null && !messageEntityList.isEmpty()) {
            AppLog.log("showMessageInThread" + messageEntityList.size());
            RealmManager.getInstance().saveListMessage(messageEntityList, () -> {
                loadMoreLocal();
            });
        } else {
            chatAdapter.isAvailableLoadMore(false);
        }
    }

    @Override
    public void sendMessageFailure() {

    }

    /**
     * The Realm unread count is zeroed only when a badge callback is registered.
     */
    @Override
    public void readThreadSuccess() {
        if (resetBadgeCallBack != null) {
            resetBadgeCallBack.resetBadge(threadEntity);
            RealmManager.getInstance().updateUnreadMessage(threadEntity.getId(), 0);
        }
    }

    @Override
    public void loadLocalDbFirstTime() {
        checkLoadLocalFirstTime();
    }

    /**
     * Only a failed load-more falls back to Realm. A failure on the initial load needs no action
     * here.
     */
    @Override
    public void loadMessageFailure(boolean isLoadMore) {
        if (isLoadMore) {
            loadMoreLocal();
        }
    }

    /**
     * A null at index 0 serves as a loading placeholder, and this removes it if present.
     */
    private void checkRemoveProgress() {
        if (!arrMessages.isEmpty() && arrMessages.get(0) == null) {
            arrMessages.remove(0);
            chatAdapter.notifyItemRemoved(0);
        }
    }

    /**
     * The friend flag is set inside a Realm write transaction and the thread is published on the
     * update subject, which this fragment also observes to refresh the title.
     */
    @Override
    public void acceptFriendRequest() {
        RealmManager.getInstance().getRealm().executeTransaction(realm -> {
            threadEntity.setFriend(true);
            ThreadPublishSubject.getThreadUpdate().onNext(threadEntity);
        });
        layoutConfirmFriend.setVisibility(View.GONE);
    }

    /**
     * Marks the request as rejected, publishes the change and leaves the screen.
     */
    @Override
    public void rejectFriendRequest() {
        RealmManager.getInstance().getRealm().executeTransaction(realm -> {
            threadEntity.setRejectRequest(true);
            ThreadPublishSubject.getThreadUpdate().onNext(threadEntity);
        });
        parentActivity.onBackPressed();
    }

    /**
     * The callback is cleared first, so onDestroy does not reset the badge for the thread being
     * left. After going back, the thread's local messages are deleted from Realm.
     */
    @Override
    public void leaveThreadSuccess() {
        resetBadgeCallBack = null;
        RealmManager.getInstance().getRealm().executeTransaction(realm -> {
            threadEntity.setLeaveThread(true);
            ThreadPublishSubject.getThreadUpdate().onNext(threadEntity);
        });
        parentActivity.onBackPressed();
        RealmManager.getInstance().removeMessageInThread(threadEntity.getId());
    }


    /**
     * Seeds the EditGroupManager singleton with this thread and its accepted members for
     * CreateGroupFragment. onDestroy clears that singleton.
     */
    private void editInfoGroup() {
        EditGroupManager.getInstance().setThreadEntity(threadEntity);
        EditGroupManager.getInstance().setArrNewMember(threadEntity.getAcceptedMembers());
        parentActivity.addFragment(new CreateGroupFragment());
    }

    /**
     * The actual leave happens only on the positive button, and its result returns in
     * leaveThreadSuccess.
     */
    private void leaveGroup() {
        DialogUtils.showDialogConfirm(parentActivity, getString(R.string.msg_confirm_leave_group),
                getString(R.string.action_confirm_yes),
                getString(R.string.action_confirm_no), new DialogUtils.IDialogListener() {
                    @Override
                    public void positiveClick() {
                        mvpPresenter.leaveThread(threadEntity.getTid());
                    }
                });
    }

    private void viewMemberInGroup() {
        parentActivity.addFragment(ViewMemberFragment.newInstance(threadEntity.getAcceptedMembers()));
    }

    /**
     * Resets the static temporary group name and image before member selection, so no values from
     * an earlier group flow carry over.
     */
    private void inviteFriend() {
        EditGroupManager.getInstance().setThreadEntity(threadEntity);
        Constants.GROUP_NAME_TEMP = "";
        Constants.GROUP_TEMP_IMAGE = "";
        parentActivity.addFragment(new SelectMemberGroupFragment());
    }

    /**
     * The scroll is posted so it runs after the RecyclerView has laid out the new row.
     */
    private void notifyMessageChange(MessageEntity messageEntity) {
        arrMessages.add(messageEntity);
        chatAdapter.notifyItemInserted(arrMessages.size());
        rvChat.post(() -> rvChat.smoothScrollToPosition(arrMessages.size() - 1));
    }

    /**
     * Changes and returns the same object. The current user's messages are flagged as sent by me.
     * Other messages get the member with the matching user id as sender; the loop does not break,
     * so the last match wins. A message with no match keeps its existing sender.
     */
    final MessageEntity processMessage(MessageEntity messageEntity) {
        if (messageEntity.getUserId() == UserManager.getInstance().getUserEntity().getId()) {
            messageEntity.setPublishByMe(true);
        } else {
            if (threadEntity.getMembers() != null) {
                for (UserEntity userEntity : threadEntity.getMembers()) {
                    if (userEntity.getId() == messageEntity.getUserId()) {
                        messageEntity.setSender(userEntity);
                    }
                }
            }
        }
        return messageEntity;
    }

    /**
     * Compares only with the newest item. If the list ends with id 40, an incoming 40 is dropped,
     * while an incoming 39 is appended even if an earlier row already has that id.
     */
    private boolean checkDuplicate(long newMessageId) {
        if (arrMessages != null && !arrMessages.isEmpty()) {
            return arrMessages.get(arrMessages.size() - 1).getId() == newMessageId;
        }
        return false;
    }

    /**
     * Closes the progress opened for the upload and keeps the photo as a failed message for
     * resending.
     */
    @Override
    public void sendPhotoFailure(String filePath) {
        hideProgress();
        savePhotoSendError(filePath);
    }

    /**
     * Gallery results may carry several images in ClipData, and at most 10 are processed. With 13
     * selected, the first 10 are each compressed and sent separately. A single pick comes through
     * getData. Camera results use the prepared file when one exists. Running out of memory shows a
     * toast, and other exceptions are only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 2: pick from gallery, 1: camera capture
            if (requestCode == 2) {
                if (data.getClipData() != null) {
                    int totalItems = data.getClipData().getItemCount();
                    if (totalItems > 10) {
                        totalItems = 10;
                    }
                    for (int i = 0; i < totalItems; i++) {
                        Uri imageUri = data.getClipData().getItemAt(i).getUri();
                        compressorImageFile(IntentHelper.getFileFromUri(parentActivity, imageUri));
                    }
                } else if (data.getData() != null) {
                    compressorImageFile(IntentHelper.getFileFromUri(parentActivity, data.getData()));
                }
            } else if (requestCode == 1) {
                try {
                    if (imgImageCapture != null) {
                        compressorImageFile(imgImageCapture);
                    } else {
                        Uri uri = data.getData();
                        imgImageCapture = IntentHelper.getFileFromUri(parentActivity, uri);
                        compressorImageFile(imgImageCapture);
                    }
                } catch (OutOfMemoryError outOfMemoryError) {
                    Toast.makeText(parentActivity, getString(R.string.error_out_of_memory), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses at quality 80 on the io scheduler and handles the result on the main thread. Each
     * compressed file is sent on its own. If the socket is down at that moment, the photo is
     * stored as a failed message instead. Compression errors are only printed.
     */
    private void compressorImageFile(File file) {
        new Compressor(getActivity())
                .setQuality(80)
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file1 -> {
                    AppLog.log("TempSize", String.valueOf(file1.length()));
                    filePathSelected.clear();
                    filePathSelected.add(file1.getAbsolutePath());
                    if (SocketConnections.getInstance(parentActivity).checkSocketConnect()) {
                        showProgressNonCancel();
                        mvpPresenter.sendPhotos(threadEntity.getTid(), filePathSelected);
                    } else {
                        savePhotoSendError(file1.getAbsolutePath());
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * requestEachCombined emits one combined result, which is granted only when both permissions
     * are. Below API 23 a plain capture intent is started. From API 23 on, a target file is
     * created first and passed to IntentHelper with request code 1.
     */
    private void openMyCamera() {
        RxPermissions rxPermissions = new RxPermissions(parentActivity);
        rxPermissions
                .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(takePictureIntent, 1);
                        } else {
                            imgImageCapture = IntentHelper.createImageFile(null, parentActivity);
                            IntentHelper.chooseFileIntent(getActivity(), 1, imgImageCapture, false);
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Opens the picker with request code 2 once read-storage permission is granted. A denial does
     * nothing.
     */
    private void openMyGallery() {
        RxPermissions rxPermissions = new RxPermissions(parentActivity);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        IntentHelper.chooseFileIntent(getActivity(), 2, null, false);
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Closes the non-cancelable progress shown in compressorImageFile.
     */
    @Override
    public void sendPhotoSuccess() {
        hideProgress();
    }

    /**
     * Detaches the friends presenter, disposes mDisposable and clears the shared EditGroupManager.
     * It then asks the callback fragment to reload and resets the badge, unless leaveThreadSuccess
     * has cleared the callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        friendsPresenter.detachView();
        mDisposable.dispose();
        EditGroupManager.getInstance().destroy();
        if (getCallbackFragment() != null) {
            getCallbackFragment().callBackReloadData();
        }
        if (resetBadgeCallBack != null) {
            resetBadgeCallBack.resetBadge(threadEntity);
        }
    }

    /**
     * Opens the full-screen viewer with the image path of the tapped row. It needs a network
     * connection and shows an error dialog without one.
     */
    @Override
    public void viewPhotoFull(int position) {
        // Mở màn hình mới để show ảnh lên
        if (Utils.isNetworkAvailable(parentActivity)) {
            Utils.hideSoftKeyboard(parentActivity);
            parentActivity.addFragment(ViewPhotoFragment.newInstance(threadEntity.getId(), arrMessages.get(position).getImagePath()));
        } else {
            DialogUtils.showDialogError(parentActivity);
        }
    }

    /**
     * Keyboard events can arrive when the input view is not bound, so they are ignored then.
     */
    @Override
    public void keyBoardCallBack(boolean isOpen) {
        if (edtInputMessage != null) {
            handleKeyBoard(isOpen);
        }
    }

    /**
     * Only gaining focus is acted on here; closing is handled through keyBoardCallBack.
     */
    private void setFocusListener() {
        edtInputMessage.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                handleKeyBoard(hasFocus);
            }
        });
    }

    /**
     * An open keyboard gives the same compact layout as typing. A closed keyboard restores the
     * media buttons and hides the send button only when the input is empty.
     */
    private void handleKeyBoard(boolean show) {
        if (show) {
            btnOpenCamera.setVisibility(View.GONE);
            btnOpenGallery.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
            if (btnSendMessage.getVisibility() == View.GONE) {
                AnimationUtils.slideToLeftVisible(btnSendMessage);
            }
        } else {
            btnOpenCamera.setVisibility(View.VISIBLE);
            btnOpenGallery.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            if (StringUtil.isEmpty(edtInputMessage)) {
                if (btnSendMessage.getVisibility() == View.VISIBLE) {
                    AnimationUtils.slideRightGone(btnSendMessage);
                }
            }
        }
    }

}
