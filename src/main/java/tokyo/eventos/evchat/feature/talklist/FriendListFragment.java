/*
 * Shows the user's friends in a paged list that runs in one of three modes: the full list, a
 * keyword search from the keyboard's search action, or a search by a tag picked in
 * ListTagFragment. keyWordSearch and isSearchByTag choose the mode. offSetLoad decides whether a
 * result replaces the list (refresh) or is appended (scrolling to the end). Results arrive through
 * FriendView, RefreshFriendListener or ITagView callbacks, and removing a friend triggers a
 * refresh.
 */
package tokyo.eventos.evchat.feature.talklist;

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
import tokyo.eventos.evchat.feature.friend.fragment_friend.RefreshFriendListener;
import tokyo.eventos.evchat.feature.friend.fragment_search.SearchResultAdapter;
import tokyo.eventos.evchat.feature.friend.tags.ITagView;
import tokyo.eventos.evchat.feature.friend.tags.ListTagFragment;
import tokyo.eventos.evchat.feature.friend.tags.TagPresenter;
import tokyo.eventos.evchat.feature.profile.UserProfileFragment;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.utils.StringUtil;
import tokyo.eventos.evchat.utils.Utils;

/**
 * The friends tab: the user's friends, searched by keyword or browsed by the hashtags of friends.
 */
public class FriendListFragment extends BaseMvpFragment<FriendsPresenter>
        implements FriendView, RefreshFriendListener, SearchResultAdapter.ISearchClick, CallbackFragment, ITagView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list_friends)
    RecyclerView rcvListFriend;
    @BindView(R.id.img_open_menu)
    CustomButton imgOpenMenu;
    @BindView(R.id.edt_input_text_search)
    CustomEditText edtInputSearch;

    private final List<UserEntity> listFriends = new ArrayList<>();
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Created on the first tag pick, so it is non-null whenever isSearchByTag is true.
     */
    private TagPresenter tagPresenter;
    private String keyWordSearch = "";
    /**
     * True only after a tag was picked; a keyboard search sets it back to false.
     */
    private boolean isSearchByTag;
    /**
     * Rows loaded so far; 0 means the next result replaces the list instead of being appended.
     */
    private int offSetLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected FriendsPresenter createPresenter() {
        return new FriendsPresenter(this);
    }

    @Override
    protected void setUpData() {
        edtInputSearch.setHint(getString(R.string.hint_search_tab2));
        rcvListFriend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rcvListFriend.setAdapter(new SearchResultAdapter(listFriends, this));
        // Near the end of the list, requests the next page in the current mode, starting at the
        // current row count. For example, with 20 rows shown the request uses offset 20 and the
        // reply is appended.
        scrollListener = new EndlessRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                setLoading(true);
                offSetLoad = listFriends.size();
                if (isSearchByTag) {
                    tagPresenter.searchFriendByTag(keyWordSearch, offSetLoad);
                } else if (!keyWordSearch.isEmpty()) {
                    mvpPresenter.searchFriend(false, keyWordSearch, offSetLoad);
                } else {
                    mvpPresenter.getListFriends(false, offSetLoad);
                }
            }
        };
        rcvListFriend.addOnScrollListener(scrollListener);
        // The spinner is dismissed at once; the refreshed rows arrive later through the callbacks.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            refreshFriends();
        });
        imgOpenMenu.setVisibility(View.VISIBLE);
        // Opens the tag list with this fragment as its callback; the chosen tag comes back in
        // callBackReturnString.
        imgOpenMenu.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(View v) {
                Utils.hideSoftKeyboard(parentActivity);
                ListTagFragment fragmentListTag = ListTagFragment.newInstance(true);
                fragmentListTag.setCallbackFragment(FriendListFragment.this);
                parentActivity.addFragment(fragmentListTag);
            }
        });
        // The search action leaves tag mode and takes the field's text as keyword; a field
        // StringUtil judges empty gives an empty keyword and so the full friend list.
        edtInputSearch.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                isSearchByTag = false;
                keyWordSearch = StringUtil.isEmpty(edtInputSearch) ? "" : edtInputSearch.getText().toString();
                refreshFriends();
                return true;
            }
            return false;
        });
        refreshFriends();
    }

    /**
     * Reloads from the first page in the current mode; keyword and full-list refreshes pass this
     * fragment as RefreshFriendListener, and tag search reports through showUserWithTags.
     */
    private void refreshFriends() {
        offSetLoad = 0;
        if (isSearchByTag) {
            tagPresenter.searchFriendByTag(keyWordSearch, 0);
        } else if (!keyWordSearch.isEmpty()) {
            mvpPresenter.refreshSearchFriend(keyWordSearch, this);
        } else {
            mvpPresenter.refreshListFriend(this);
        }
    }

    @Override
    public void returnFriends(List<UserEntity> userEntityList) {
        listFriends.clear();
        showListFriend(userEntityList);
    }

    @Override
    public void showListFriend(List<UserEntity> listFriend) {
        if (offSetLoad == 0) {
            listFriends.clear();
        }
        listFriends.addAll(listFriend);
        offSetLoad = listFriends.size();
        rcvListFriend.getAdapter().notifyDataSetChanged();
        scrollListener.setLoading(false);
    }

    @Override
    public void showUserWithTags(List<UserEntity> listUserWithTag) {
        showListFriend(listUserWithTag);
    }

    @Override
    public void callBackReturnString(String tag) {
        keyWordSearch = tag;
        isSearchByTag = true;
        if (tagPresenter == null) {
            tagPresenter = new TagPresenter(this);
        }
        refreshFriends();
    }

    @Override
    public void callBackRemoveFriend() {
        refreshFriends();
    }

    @Override
    public void callBackReloadData() {
        refreshFriends();
    }

    @Override
    public void openDetailFriend(int position) {
        UserProfileFragment fragment = UserProfileFragment.newInstance(listFriends.get(position), false, false);
        fragment.setCallbackFragment(this);
        parentActivity.addFragment(fragment);
    }

    @Override
    public void callRequestAddFriend(int position) {
        mvpPresenter.addNewFriend(listFriends.get(position).getQrcode(), false);
    }

    @Override
    public void callRequestRemoveFriend(int position) {
        mvpPresenter.deleteFriend(listFriends.get(position).getQrcode());
    }

    @Override
    public void deleteFriendSuccess() {
        refreshFriends();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tagPresenter != null) {
            tagPresenter.detachView();
        }
    }
}
