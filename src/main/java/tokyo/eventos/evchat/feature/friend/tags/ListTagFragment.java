/*
 * Shows a paged list of hashtags and hands the tapped tag back to the calling fragment before
 * closing the screen. In onActivityCreated it reads a flag from its arguments and asks the
 * presenter for the first page of either friends' tags or all tags. The scroll listener requests
 * further pages. Each page arrives in showAllTags, which appends it to the list shared with the
 * adapter and moves the offset to the new list size. showAllTags relies on setupListTag having
 * already created that list and listener.
 */
package tokyo.eventos.evchat.feature.friend.tags;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.OnClickItemListener;
import tokyo.eventos.evchat.customview.EndlessRecyclerViewScrollListener;
import tokyo.eventos.evchat.models.TagEntity;

public class ListTagFragment extends BaseMvpFragment<TagPresenter> implements OnClickItemListener, ITagView {
    @BindView(R.id.rcv_list_tags)
    RecyclerView rcvListTags;
    private List<TagEntity> listTags;
    /**
     * Count of tags loaded so far, sent as the page offset of the next request; it is only changed
     * in showAllTags, from the list size.
     */
    private int offset = 0;
    @BindView(R.id.progress_bar_load_more)
    ProgressBar progressBarLoadMore;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Chooses friends' tags over all tags. newInstance sets it, and onActivityCreated reads it
     * again from the arguments, because fields return to their defaults when the system recreates
     * the fragment.
     */
    private boolean isFriendList = false;
    private static final String ARG_IS_FRIEND_LIST = "arg_is_friend_list";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_tags;
    }

    /**
     * Puts the flag both in the field and in the argument bundle; only the bundle copy survives
     * recreation.
     */
    public static ListTagFragment newInstance(boolean isFriendList) {
        ListTagFragment listTagFragment = new ListTagFragment();
        listTagFragment.isFriendList = isFriendList;
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FRIEND_LIST, isFriendList);
        listTagFragment.setArguments(args);
        return listTagFragment;
    }


    @Override
    protected void setUpData() {
        setupToolBarBasic(getString(R.string.label_title_screen_hashtag), false);
        btnActionRight.setVisibility(View.VISIBLE);
        btnActionRight.setImageResource(R.drawable.icon_close_chat);
        // The close icon leaves the screen without returning a tag.
        btnActionRight.setOnClickListener(v -> parentActivity.onBackPressed());
        setupListTag();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the fallback when the key is absent.
            isFriendList = getArguments().getBoolean(ARG_IS_FRIEND_LIST, isFriendList);
        }
        getListTags();
    }

    /**
     * Both presenter calls report back through showAllTags, including on failure.
     */
    private void getListTags() {
        if (isFriendList) {
            mvpPresenter.getAllTagsOfFriend(offset);
        } else {
            mvpPresenter.getAllTags(offset);
        }
    }

    private void setupListTag() {
        listTags = new ArrayList<>();
        rcvListTags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rcvListTags.setAdapter(new TagsAdapter(listTags, this));
        // onLoadMore fires as scrolling nears the end; setLoading(true) marks a request in
        // progress, and showAllTags clears it when the page or failure comes back.
        scrollListener = new EndlessRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                setLoading(true);
                getListTags();
            }
        };

        rcvListTags.addOnScrollListener(scrollListener);
    }

    @Override
    public void onItemClicked(int position) {
        // The position indexes listTags directly because this adapter has no header rows. When no
        // callback fragment is set, nothing is returned and the screen stays open.
        TagEntity tagEntity = listTags.get(position);
        if (getCallbackFragment() != null) {
            getCallbackFragment().callBackReturnString(tagEntity.getTag());
            parentActivity.onBackPressed();
        }
    }

    @Override
    protected TagPresenter createPresenter() {
        return new TagPresenter(this);
    }

    @Override
    public void showAllTags(List<TagEntity> listTag) {
        if (listTag != null) {
            listTags.addAll(listTag);
            // Example: a first page of 20 tags gives offset 20; a second page of 15 gives offset
            // 35 for the next request.
            offset = listTags.size();
            rcvListTags.getAdapter().notifyDataSetChanged();
        }

        // Loading is cleared even for a null result from a failed request, so further scrolling
        // can try again.
        if (scrollListener != null) {
            scrollListener.setLoading(false);
        }
    }
}
