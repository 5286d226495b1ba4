/*
 * Hosts the chat home screen: a title bar with profile and create-group buttons above three tabs.
 * showTab creates each tab's content fragment on first use and afterwards only hides or shows it,
 * so tabs keep their state. setUpData opens the talks tab, then subscribes to open-chat requests,
 * which push a detail chat wired to the talks tab for badge resets, and to budget updates, which
 * drive the talks badge.
 */
package tokyo.eventos.evchat.feature.talklist;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.customview.MaterialBadgeTextView;
import tokyo.eventos.evchat.feature.broadcast.BroadCastUtils;
import tokyo.eventos.evchat.feature.chat.DetailChatFragment;
import tokyo.eventos.evchat.feature.countbudgetsegment.BudgetPublishSubject;
import tokyo.eventos.evchat.feature.friend.fragment_search.SearchUserFragment;
import tokyo.eventos.evchat.feature.group.create_group.EditGroupManager;
import tokyo.eventos.evchat.feature.group.create_group.SelectMemberGroupFragment;
import tokyo.eventos.evchat.feature.profile.MyProfileFragment;
import tokyo.eventos.evchat.models.ChatSegment;
import tokyo.eventos.evchat.models.TabValue;
import tokyo.eventos.evchat.socketio.MessageService;
import tokyo.eventos.evchat.utils.Constants;

/**
 * The chat's home: the three tabs that TabValue names (talks, friends, search), my profile and a new group.
 */
public class EVContainerFragment extends BaseFragment {

    @BindView(R.id.tab_talk)
    CustomTextView tabTalk;
    @BindView(R.id.tab_friend)
    CustomTextView tabFriend;
    @BindView(R.id.tab_search)
    CustomTextView tabSearch;
    @BindView(R.id.text_view_talk_list_badge)
    MaterialBadgeTextView textViewTalkListBadge;

    /**
     * Tab now on display; it starts null so the first showTab call always goes through, and it
     * stops repeated taps from rebuilding the same tab.
     */
    private TabValue currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ev_container;
    }

    @Override
    protected void setUpData() {
        btnActionLeft.setVisibility(View.VISIBLE);
        btnActionLeft.setImageResource(R.drawable.icon_profile_m_chat);
        btnActionLeft.setOnClickListener(v -> parentActivity.addFragment(new MyProfileFragment()));
        btnActionRight.setOnClickListener(v -> openCreateGroup());
        showTab(TabValue.TAB_TALK);

        disposable = new CompositeDisposable();
        // Each open-chat event pushes a detail screen; if the talks tab fragment exists, it
        // becomes that screen's badge callback, so reading the thread clears its unread count in
        // the list.
        disposable.add(MessageService.getOpenDetailChat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thread -> {
                    DetailChatFragment fragment = DetailChatFragment.newInstance(thread);
                    Fragment talks = getChildFragmentManager().findFragmentByTag(TabValue.TAB_TALK.name());
                    if (talks instanceof ResetBadgeCallBack) {
                        fragment.setCallBackBadge((ResetBadgeCallBack) talks);
                    }
                    parentActivity.addFragment(fragment);
                }));
        // BroadCastUtils reduces each published budget string to one count over the three current
        // chat segments, which is shown on the talks tab badge.
        disposable.add(BudgetPublishSubject.getBudgetUpdatePublish()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showBadge(BroadCastUtils.getSegmentValue(list, ChatSegment.CHAT_SEGMENT_1,
                        ChatSegment.CHAT_SEGMENT_2, ChatSegment.CHAT_SEGMENT_3))));
    }

    /**
     * A count of zero or below hides the badge entirely rather than showing 0.
     */
    public void showBadge(int count) {
        if (count > 0) {
            textViewTalkListBadge.setVisibility(View.VISIBLE);
            textViewTalkListBadge.setBadgeCount(count);
        } else {
            textViewTalkListBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the shared group draft (manager state plus the temporary name and image in Constants)
     * before member selection opens, so a new group starts empty.
     */
    private void openCreateGroup() {
        EditGroupManager.getInstance().destroy();
        Constants.GROUP_NAME_TEMP = "";
        Constants.GROUP_TEMP_IMAGE = "";
        parentActivity.addFragment(new SelectMemberGroupFragment());
    }

    /**
     * Only the three tab ids are bound here, so the final else means the search tab.
     */
    @OnClick({R.id.tab_talk, R.id.tab_friend, R.id.tab_search})
    public void onTabClicked(View view) {
        int id = view.getId();
        if (id == R.id.tab_talk) {
            showTab(TabValue.TAB_TALK);
        } else if (id == R.id.tab_friend) {
            showTab(TabValue.TAB_FRIEND);
        } else {
            showTab(TabValue.TAB_SEARCH);
        }
    }

    /**
     * Marks the chosen tab selected and sets the title. It shows the create-group button only on
     * talks (INVISIBLE keeps its space in the bar), then in one transaction adds or shows the
     * chosen fragment and hides the others.
     */
    public void showTab(TabValue tab) {
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        tabTalk.setSelected(tab == TabValue.TAB_TALK);
        tabFriend.setSelected(tab == TabValue.TAB_FRIEND);
        tabSearch.setSelected(tab == TabValue.TAB_SEARCH);
        switch (tab) {
            case TAB_TALK:
                tvTitleName.setText(R.string.label_tab_talk);
                break;
            case TAB_FRIEND:
                tvTitleName.setText(R.string.label_tab_friend);
                break;
            default:
                tvTitleName.setText(R.string.label_tab_search);
                break;
        }
        btnActionRight.setVisibility(tab == TabValue.TAB_TALK ? View.VISIBLE : View.INVISIBLE);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (TabValue value : TabValue.values()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(value.name());
            if (value == tab) {
                if (fragment == null) {
                    // Tagged with the enum name so later calls and the open-chat subscriber can
                    // find it again.
                    transaction.add(R.id.evchat_tab_content, newTabFragment(tab), tab.name());
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Runs the transaction at once, so the new fragment can be found by tag right afterwards,
        // and does not throw if state was already saved.
        transaction.commitNowAllowingStateLoss();
    }

    private Fragment newTabFragment(TabValue tab) {
        switch (tab) {
            case TAB_TALK:
                return new TalkListFragment();
            case TAB_FRIEND:
                return new FriendListFragment();
            default:
                return new SearchUserFragment();
        }
    }
}
