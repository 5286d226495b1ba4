/*
 * Shows a pageable list of users that can be filtered by a typed keyword or by a tag picked in
 * ListTagFragment, and lets the user open a profile or add or remove a friend. The search mode
 * lives in isSearchByTag, isSearchByKeyWord and keyWordSearch. Each request goes to mvpPresenter
 * or tagPresenter with offSetLoad, and results come back through showListUser or showUserWithTags
 * into updateNewData, which merges them into listUsers. Scrolling to the end adds a null
 * placeholder row and asks for the next page starting at the current size. Friend actions record
 * positionSelected first, and the success callbacks update the row at that index.
 */
package tokyo.eventos.evchat.feature.friend.fragment_search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.CallbackFragment;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomEditText;
import tokyo.eventos.evchat.customview.EndlessRecyclerViewScrollListener;
import tokyo.eventos.evchat.customview.SingleClickListener;
import tokyo.eventos.evchat.feature.friend.fragment_friend.FriendView;
import tokyo.eventos.evchat.feature.friend.fragment_friend.FriendsPresenter;
import tokyo.eventos.evchat.feature.friend.tags.ITagView;
import tokyo.eventos.evchat.feature.friend.tags.ListTagFragment;
import tokyo.eventos.evchat.feature.friend.tags.TagPresenter;
import tokyo.eventos.evchat.feature.profile.UserProfileFragment;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.utils.DialogUtils;
import tokyo.eventos.evchat.utils.StringUtil;
import tokyo.eventos.evchat.utils.Utils;

public class SearchUserFragment extends BaseMvpFragment<FriendsPresenter> implements SearchResultAdapter.ISearchClick, FriendView, CallbackFragment, ITagView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list_friends)
    RecyclerView rcvListUser;
    @BindView(R.id.img_open_menu)
    CustomButton imgOpenMenu;
    @BindView(R.id.edt_input_text_search)
    CustomEditText edtInputSearch;

    /**
     * Backing list shared with SearchResultAdapter; a trailing null is the loading row added by
     * onLoadMore.
     */
    private List<UserEntity> listUsers;
    /**
     * Index of the row targeted by the latest profile, add or remove action; the success callbacks
     * read it, so it must be set before each request.
     */
    private int positionSelected;
    /**
     * Tag mode takes priority over keyword mode in refreshUI and onLoadMore; when both are false
     * the system user list is loaded.
     */
    private boolean isSearchByTag, isSearchByKeyWord;
    /**
     * Offset for the next request: 0 means the next result replaces the list, otherwise it equals
     * the number of users already loaded.
     */
    private int offSetLoad = 0;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Holds the typed keyword in keyword mode, or the string returned by the tag list in tag mode.
     */
    private String keyWordSearch = "";
    /**
     * Created lazily in callBackReturnString, the only place that turns tag mode on, so it exists
     * whenever isSearchByTag is true.
     */
    private TagPresenter tagPresenter;
    /**
     * A second presenter used only for add and delete friend requests; searches go through
     * mvpPresenter.
     */
    private FriendsPresenter friendsPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void setUpData() {
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is stopped at once, and refreshUI reloads the first page of the current
            // mode.
            swipeRefreshLayout.setRefreshing(false);
            refreshUI();
        });
        listUsers = new ArrayList<>();
        friendsPresenter = new FriendsPresenter(this);
        imgOpenMenu.setVisibility(View.VISIBLE);
        edtInputSearch.setHint(getString(R.string.hint_search_tab3));
        imgOpenMenu.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(View view) {
                Utils.hideSoftKeyboard(parentActivity);
                ListTagFragment fragmentListTag = new ListTagFragment();
                // The tag list reports the chosen tag back through callBackReturnString.
                fragmentListTag.setCallbackFragment(SearchUserFragment.this);
                parentActivity.addFragment(fragmentListTag);
            }
        });
        // Only the IME search action is consumed; returning false lets other editor actions pass
        // through.
        edtInputSearch.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A new search always starts from the first page and leaves tag mode; an empty
                // field falls back to listing system users.
                offSetLoad = 0;
                isSearchByTag = false;
                if (!StringUtil.isEmpty(edtInputSearch)) {
                    isSearchByKeyWord = true;
                    keyWordSearch = edtInputSearch.getText().toString();
                    mvpPresenter.searchUser(true, keyWordSearch, offSetLoad);
                } else {
                    isSearchByKeyWord = false;
                    mvpPresenter.getUserSystem(true, offSetLoad);
                }
                return true;
            }
            return false;
        });
        refreshAllData();
    }

    /**
     * Reloads the first page in the current mode, but only when a user is logged in; keyword mode
     * also needs a non-empty field, otherwise the system user list is loaded.
     */
    private void refreshUI() {
        UserEntity user = UserManager.getInstance().getUserEntity();
        if (user != null) {
            if (isSearchByTag) {
                offSetLoad = 0;
                tagPresenter.searchUserByTag(keyWordSearch, offSetLoad);
            } else if (isSearchByKeyWord && !edtInputSearch.getText().toString().isEmpty()) {
                offSetLoad = 0;
                mvpPresenter.searchUser(true, keyWordSearch, offSetLoad);
            } else {
                offSetLoad = 0;
                mvpPresenter.getUserSystem(true, offSetLoad);
            }
        }
    }

    /**
     * Resets the selection, the offset, tag mode and the search field, empties the shown list, and
     * loads the first page of system users when a user is logged in and the network is available;
     * isSearchByKeyWord is left as it was.
     */
    public void refreshAllData() {
        positionSelected = 0;
        offSetLoad = 0;
        isSearchByTag = false;
        edtInputSearch.getText().clear();
        edtInputSearch.clearFocus();
        keyWordSearch = "";
        if (listUsers != null) {
            listUsers.clear();
            if (rcvListUser.getAdapter() != null)
                rcvListUser.getAdapter().notifyDataSetChanged();
        }
        if (UserManager.getInstance().getUserEntity() != null && Utils.isNetworkAvailable(parentActivity)) {
            mvpPresenter.getUserSystem(true, offSetLoad);
        }
    }


    /**
     * Receives the chosen tag from ListTagFragment, switches to tag mode and loads its first page.
     */
    @Override
    public void callBackReturnString(String jsonObject) {
        keyWordSearch = jsonObject;
        isSearchByTag = true;
        isSearchByKeyWord = false;
        offSetLoad = 0;
        if (tagPresenter == null) {
            tagPresenter = new TagPresenter(this);
        }
        tagPresenter.searchUserByTag(jsonObject, offSetLoad);
    }


    @Override
    public void showUserWithTags(List<UserEntity> users) {
        updateNewData(users);
    }

    @Override
    protected FriendsPresenter createPresenter() {
        return new FriendsPresenter(this);
    }

    @Override
    public void showListUser(List<UserEntity> users) {
       updateNewData(users);
    }

    /**
     * Merges a page into listUsers. Example: with 20 users shown, onLoadMore sets offSetLoad to 20
     * and adds a null row; when 20 more arrive the null is removed, the new users are appended and
     * offSetLoad becomes 40. With offSetLoad 0 the old list is cleared first.
     */
    private void updateNewData(List<UserEntity> users) {
        // Drops the loading placeholder left by onLoadMore before appending.
        if (!listUsers.isEmpty() && listUsers.get(listUsers.size() - 1) == null) {
            listUsers.remove(listUsers.size() - 1);
            rcvListUser.getAdapter().notifyItemRemoved(listUsers.size() + 1);
        }
        if (offSetLoad == 0) {
            listUsers.clear();
            if (rcvListUser.getAdapter() != null) {
                rcvListUser.getAdapter().notifyDataSetChanged();
            }
        }
        listUsers.addAll(users);
        // The next page starts after every user now held.
        offSetLoad = listUsers.size();
        if (rcvListUser.getAdapter() != null) {
            rcvListUser.getAdapter().notifyDataSetChanged();
        } else {
            // The adapter and the scroll listener are built when the first page is delivered.
            setupAdapter();
        }
        // Lets the scroll listener fire onLoadMore again.
        if (scrollListener != null) {
            scrollListener.setLoading(false);
        }
    }

    private void setupAdapter() {
        SearchResultAdapter itemAdapter = new SearchResultAdapter(listUsers, this);
        rcvListUser.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rcvListUser.setAdapter(itemAdapter);
        scrollListener = new EndlessRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                // Marks a load in progress, which onRequestFailure checks.
                setLoading(true);
                // The offset is taken before the placeholder is added, so it counts only real
                // users.
                offSetLoad = listUsers.size();
                listUsers.add(null);
                rcvListUser.getAdapter().notifyItemInserted(listUsers.size() - 1);
                if (isSearchByTag) {
                    tagPresenter.searchUserByTag(keyWordSearch, offSetLoad);
                } else if (isSearchByKeyWord) {
                    mvpPresenter.searchUser(false, keyWordSearch, offSetLoad);
                } else {
                    mvpPresenter.getUserSystem(false, offSetLoad);
                }
            }
        };
        rcvListUser.addOnScrollListener(scrollListener);
    }


    @Override
    public void onRequestFailure(Throwable error) {
        // If a page load was in progress, the trailing null placeholder is removed and loading is
        // cleared so that scrolling can retry.
        DialogUtils.showDialogError(parentActivity);
        if ((scrollListener != null) && scrollListener.checkLoading()) {
            listUsers.remove(listUsers.size() - 1);
            rcvListUser.getAdapter().notifyItemRemoved(listUsers.size());
            scrollListener.setLoading(false);
        }
    }

    @Override
    public void openDetailFriend(int position) {
        positionSelected = position;
        UserProfileFragment friendsDetailFragment = UserProfileFragment.newInstance(listUsers.get(position), false, false);
        friendsDetailFragment.setCallbackFragment(this);
        parentActivity.addFragment(friendsDetailFragment);
    }

    @Override
    public void callBackAddFriendSuccess(ThreadEntity threadEntity) {
        // Marks the selected user as a friend and redraws that row, the same as addFriendSuccess.
        listUsers.get(positionSelected).setFriend(true);
        rcvListUser.getAdapter().notifyItemChanged(positionSelected);
    }

    @Override
    public void callRequestAddFriend(int position) {
        positionSelected = position;
        friendsPresenter.addNewFriend(listUsers.get(position).getQrcode(), false);
    }

    @Override
    public void callRequestRemoveFriend(int position) {
        positionSelected = position;
        // The delete request is sent only after confirmation, and it reads positionSelected at
        // that moment.
        DialogUtils.showCustomDialogConfirm(parentActivity, getString(R.string.msg_confirm_remove_friend), new DialogUtils.IDialogListener() {
            @Override
            public void positiveClick() {
                friendsPresenter.deleteFriend(listUsers.get(positionSelected).getQrcode());
            }
        });

    }

    @Override
    public void addFriendSuccess(ThreadEntity thread) {
        listUsers.get(positionSelected).setFriend(true);
        rcvListUser.getAdapter().notifyItemChanged(positionSelected);
    }

    @Override
    public void deleteFriendSuccess() {
        // After a deletion the selected user's thread is cleared and its row is redrawn.
        listUsers.get(positionSelected).setThread(null);
        rcvListUser.getAdapter().notifyItemChanged(positionSelected);
    }
}
