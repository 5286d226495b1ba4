/*
 * Shows a paged, searchable list of friends for picking group members, then either adds the picks
 * to an existing thread or hands them to a group-creation screen. If EditGroupManager holds a
 * thread at setup, list and search requests use the presenter's "not invite" variants with that
 * thread's id, and OK adds the picked users' qrcodes to it. Otherwise OK opens CreateGroupFragment
 * with the picks, and that screen can call back removeMember. Presenter results arrive in
 * showListFriend, which appends rows, re-marks users already picked, and on first use builds the
 * adapter and endless-scroll listener. listMemberSelected keeps the picks across reloads and
 * searches, and it decides whether OK is enabled.
 */
package tokyo.eventos.evchat.feature.group.create_group;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.OnClickItemListener;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomEditText;
import tokyo.eventos.evchat.customview.EndlessRecyclerViewScrollListener;
import tokyo.eventos.evchat.customview.SingleClickListener;
import tokyo.eventos.evchat.feature.friend.fragment_friend.FriendView;
import tokyo.eventos.evchat.feature.friend.fragment_friend.FriendsPresenter;
import tokyo.eventos.evchat.feature.group.adapter.SelectMemberAdapter;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.utils.StringUtil;
import tokyo.eventos.evchat.utils.Utils;

public class SelectMemberGroupFragment extends BaseMvpFragment<FriendsPresenter> implements FriendView, CreateGroupView, OnClickItemListener, CallBackRemoveMember {
    @BindView(R.id.btn_text_right)
    CustomButton btnActionRight;
    @BindView(R.id.img_open_menu)
    CustomButton imgOpenMenu;
    @BindView(R.id.edt_input_text_search)
    CustomEditText edtInputSearch;
    @BindView(R.id.rv_list_friends)
    RecyclerView rvListFriends;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private SelectMemberAdapter selectMemberAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    private CreateGroupPresenter createGroupPresenter;
    private Disposable disposable = new CompositeDisposable();
    /**
     * Set only when EditGroupManager has a thread; when non-null, the screen adds users to that
     * existing group instead of creating a new one.
     */
    private ThreadEntity threadEntity;
    /**
     * listMembers backs the adapter and may end with a null loading row; listMemberSelected keeps
     * picked users, matched by id across reloads.
     */
    private List<UserEntity> listMembers = new ArrayList<>(), listMemberSelected = new ArrayList<>();
    /**
     * Offset passed to the presenter: 0 asks for a fresh first page that replaces the list, and
     * load-more sets it to the current row count so the new rows are appended.
     */
    private int offSetLoad = 0;
    /**
     * True while browsing the full friend list and false after a non-empty search; onLoadMore uses
     * it to pick which request fetches the next page.
     */
    boolean isLoadNormal = true;

    @Override
    public void addUserSuccess() {
        // Called after users are added to the existing thread, so going back closes this screen.
        parentActivity.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_member_group;
    }

    @Override
    protected void setUpData() {
        setupToolBarBasic(getString(R.string.label_title_create_group), true);
        swipeRefreshLayout.setEnabled(false);
        // The thread must be read before the first getListFriend call so that the right request
        // variant is used.
        if (EditGroupManager.getInstance().getThreadEntity() != null)
            threadEntity = EditGroupManager.getInstance().getThreadEntity();

        btnActionRight.setVisibility(View.VISIBLE);
        btnActionRight.setText(getString(R.string.label_btn_ok));
        // OK stays disabled until checkStateNextStep sees at least one pick.
        btnActionRight.setEnabled(false);
        getListFriend(true);
        // A search action resets the offset so the results replace the list, and empty text falls
        // back to the full list; returning true consumes only the search action.
        edtInputSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                offSetLoad = 0;
                if (!StringUtil.isEmpty(edtInputSearch)) {
                    isLoadNormal = false;
                    searchFriend(true);
                } else {
                    isLoadNormal = true;
                    getListFriend(true);
                }
                return true;
            }
            return false;
        });
        btnActionRight.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(View view) {
                handleCreateGroup();
            }
        });
    }

    /**
     * For an existing thread, only entries still flagged as selected are sent, nothing happens if
     * none are, and each click creates a new presenter; for a new group, the whole selection is
     * passed on and this fragment becomes the remove callback.
     */
    private void handleCreateGroup() {
        if (threadEntity != null) {
            List<String> listQrcode = new ArrayList<>();
            for (UserEntity userEntity : listMemberSelected) {
                if (userEntity.isSelected())
                    listQrcode.add(userEntity.getQrcode());
            }
            if (!listQrcode.isEmpty()) {
                createGroupPresenter = new CreateGroupPresenter(this);
                createGroupPresenter.addUserToThread(true, listQrcode.toArray(new String[0]), threadEntity.getTid());
            }
        } else {
            if (!listMemberSelected.isEmpty()) {
                CreateGroupFragment createGroupFragment = CreateGroupFragment.newInstance(listMemberSelected);
                createGroupFragment.setCallBackRemoveMember(this);
                parentActivity.addFragment(createGroupFragment);
            }

        }
    }

    private void getListFriend(boolean isShowLoading) {
        if (threadEntity != null)
            mvpPresenter.getListFriendNotInvite(isShowLoading, threadEntity.getTid(), offSetLoad);
        else
            mvpPresenter.getListFriends(isShowLoading, offSetLoad);
    }

    private void searchFriend(boolean isShowLoading) {
        if (threadEntity != null)
            mvpPresenter.searchFriendNotInvite(isShowLoading, threadEntity.getTid(), edtInputSearch.getText().toString(), offSetLoad);
        else
            mvpPresenter.searchFriend(isShowLoading, edtInputSearch.getText().toString(), offSetLoad);
    }

    @Override
    public void onDestroy() {
        Utils.hideSoftKeyboard(parentActivity);
        super.onDestroy();
    }

    @Override
    protected FriendsPresenter createPresenter() {
        return new FriendsPresenter(this);
    }

    @Override
    public void showListFriend(List<UserEntity> listFriend) {
        // drop the null placeholder added while loading more
        if (!listMembers.isEmpty() && listMembers.get(listMembers.size() - 1) == null) {
            listMembers.remove(listMembers.size() - 1);
            selectMemberAdapter.notifyItemRemoved(listMembers.size() + 1);
        }
        // Offset 0 means a first page or a new search, so the previous rows are discarded before
        // the new ones are added.
        if (offSetLoad == 0)
            listMembers.clear();
        if (scrollListener != null)
            scrollListener.setLoading(false);
        // Rows whose id matches a picked user are flagged again so checkmarks survive reloads and
        // searches; for example, if id 7 is picked and the new page has a new object with id 7,
        // that object is set selected.
        if (!listMemberSelected.isEmpty()) {
            // fromArray with one list emits it once, and with no scheduler the consumer runs right
            // away on this thread.
            Observable.fromArray(listFriend).subscribe(new Consumer<List<UserEntity>>() {
                @Override
                public void accept(List<UserEntity> list) throws Exception {
                    for (UserEntity member : listMemberSelected) {
                        for (UserEntity memberListFriend : list) {
                            if (memberListFriend.getId() == member.getId()) {
                                memberListFriend.setSelected(true);
                                break;
                            }
                        }
                    }
                    listMembers.addAll(list);
                    updateAdapter();
                }
            }, throwable -> throwable.printStackTrace());


        } else {
            listMembers.addAll(listFriend);
            updateAdapter();

        }

    }

    /**
     * The first result builds the adapter and scroll listener; later results refresh the whole
     * list.
     */
    private void updateAdapter() {
        if (selectMemberAdapter != null)
            selectMemberAdapter.notifyDataSetChanged();
        else
            setupListMember();

        if (scrollListener != null)
            scrollListener.setLoading(false);
    }

    private void setupListMember() {
        selectMemberAdapter = new SelectMemberAdapter(listMembers, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvListFriends.setLayoutManager(linearLayoutManager);
        rvListFriends.setAdapter(selectMemberAdapter);
        // Example: with 20 rows loaded, the offset becomes 20 and a null placeholder is added at
        // index 20; the next showListFriend removes it.
        scrollListener = new EndlessRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                setLoading(true);
                offSetLoad = listMembers.size();
                // null item acts as the loading row
                listMembers.add(null);
                rvListFriends.getAdapter().notifyItemInserted(listMembers.size() - 1);
                if (isLoadNormal)
                    getListFriend(false);
                else
                    searchFriend(false);
            }
        };
        rvListFriends.addOnScrollListener(scrollListener);
    }

    /**
     * Toggles the row's flag, then syncs the selection list and the OK button state.
     */
    @Override
    public void onItemClicked(int position) {
        UserEntity entity = listMembers.get(position);
        if (entity.isSelected())
            listMembers.get(position).setSelected(false);
        else
            listMembers.get(position).setSelected(true);
        selectMemberAdapter.notifyItemChanged(position);
        updateMemberSelected(entity, entity.isSelected());
        checkStateNextStep();
    }

    /**
     * Users are matched by id, not by reference, because reloaded rows are new objects: selecting
     * adds the user only if the id is absent, deselecting removes the entry with that id, and
     * deselecting on an empty list does nothing.
     */
    private void updateMemberSelected(UserEntity memberSelect, boolean isSelect) {
        if (listMemberSelected.isEmpty()) {
            if (isSelect)
                listMemberSelected.add(memberSelect);
        } else {
            // The loop runs over a copy, so removing from listMemberSelected during it does not
            // break the iteration.
            Observable.fromArray(new ArrayList<>(listMemberSelected)).subscribe(new Consumer<List<UserEntity>>() {
                @Override
                public void accept(List<UserEntity> listMemberSelect) throws Exception {
                    if (!listMemberSelect.isEmpty() || !isSelect) {
                        boolean isExits = false;
                        for (UserEntity entity : listMemberSelect) {
                            if (entity.getId() == memberSelect.getId()) {
                                isExits = true;
                                if (!isSelect)
                                    listMemberSelected.remove(entity);
                                break;
                            }
                        }
                        if (isExits == false && isSelect) {
                            listMemberSelected.add(memberSelect);
                        }
                    } else {
                        listMemberSelected.add(memberSelect);
                    }
                }
            }, throwable -> throwable.printStackTrace());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.dispose();
        if (createGroupPresenter != null)
            createGroupPresenter.detachView();
    }

    @Override
    public void removeMember(UserEntity userEntity) {
        for (int i = 0; i < listMembers.size(); i++) {
            if (userEntity.getId() == listMembers.get(i).getId()) {
                listMembers.get(i).setSelected(false);
                selectMemberAdapter.notifyDataSetChanged();
                updateMemberSelected(listMembers.get(i), false);
                break;
            }
        }
        updateMemberSelected(userEntity, false);
        checkStateNextStep();
    }

    /**
     * OK is enabled only while at least one user is picked.
     */
    private void checkStateNextStep() {
        if (listMemberSelected != null && !listMemberSelected.isEmpty())
            btnActionRight.setEnabled(true);
        else
            btnActionRight.setEnabled(false);
    }

}
