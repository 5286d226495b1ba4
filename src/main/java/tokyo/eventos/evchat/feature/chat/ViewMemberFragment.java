/*
 * Shows a fixed list of members in a four-column grid through ViewMemberAdapter.
 */
package tokyo.eventos.evchat.feature.chat;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment;
import tokyo.eventos.evchat.feature.chat.adapter.ViewMemberAdapter;
import tokyo.eventos.evchat.models.UserEntity;

public class ViewMemberFragment extends BaseFragment {

    @BindView(R.id.rv_view_member)
    RecyclerView rvViewMember;

    /**
     * newInstance fills this once with a copy of the given entries. It stays empty when the
     * argument is null, and then the grid shows nothing.
     */
    private List<UserEntity> members = new ArrayList<>();

    public static ViewMemberFragment newInstance(List<UserEntity> acceptedMembers) {
        ViewMemberFragment fragment = new ViewMemberFragment();
        if (acceptedMembers != null) {
            fragment.members.addAll(acceptedMembers);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_member;
    }

    @Override
    protected void setUpData() {
        setupToolBarBasic(getString(R.string.label_title_view_members), true);
        // Four columns per row, so for example nine members fill three rows (4, 4, 1).
        rvViewMember.setLayoutManager(new GridLayoutManager(parentActivity, 4));
        rvViewMember.setAdapter(new ViewMemberAdapter(members));
    }
}
