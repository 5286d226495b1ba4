/*
 * Shows user search results in a RecyclerView, where a null list entry stands for a loading row
 * and every other entry becomes a UserHolder row. The adapter keeps the caller's list reference
 * and reads it directly, so changes to that list must be followed by the matching notify call from
 * outside. Row and button clicks are reported to ISearchClick by adapter position, leaving the
 * caller to look up the user.
 */
package tokyo.eventos.evchat.feature.friend.fragment_search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseHolder;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.customview.ProgressViewHolder;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.utils.Utils;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_FRIEND = 1;

    private List<UserEntity> listUsers;
    private Context mContext;
    private ISearchClick iSearchClick;

    public SearchResultAdapter(List<UserEntity> listUsers, ISearchClick iSearchClick) {
        this.listUsers = listUsers;
        this.iSearchClick = iSearchClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_FRIEND yields a progress holder.
        mContext = (parent).getContext();
        if (viewType != TYPE_FRIEND)
            return new ProgressViewHolder(parent);
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_result_search, parent, false);
            return new UserHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Progress rows fetch their null entry but bind nothing.
        UserEntity item = listUsers.get(position);
        if (holder instanceof UserHolder) {
            ((UserHolder) holder).bindView(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For a list [userA, userB, null] this gives types 1, 1, 0, so the trailing row shows
        // progress.
        return listUsers.get(position) == null ? TYPE_PROGRESS : TYPE_FRIEND;
    }

    @Override
    public int getItemCount() {
        return listUsers.size();
    }

    public class UserHolder extends BaseHolder {

        @BindView(R.id.img_user_friends)
        CircleImageView imgAvatar;
        @BindView(R.id.text_view_name)
        CustomTextView txtNameUser;
        @BindView(R.id.text_view_description)
        CustomTextView txtViewDes;
        @BindView(R.id.tv_hash_tag)
        CustomTextView txtHashTag;
        @BindView(R.id.btn_action_add)
        ImageView btnAction;

        @BindView(R.id.img_open_detail)
        ImageView imgOpenDetail;

        public UserHolder(View itemView) {
            super(itemView);
            // Relies on the fields being bound during super(itemView); the description stays
            // hidden until bindView finds one.
            txtViewDes.setVisibility(View.GONE);
        }

        public void bindView(UserEntity item) {
            txtNameUser.setText(item.getName());
            if (item.getImageThumbnail() != null) {
                Utils.loadImageNormalNoCache(imgAvatar, item.getImageThumbnail());
            } else {
                imgAvatar.setImageResource(R.drawable.icon_profile_m_chat);
            }
            if (item.getDescription() != null) {
                txtViewDes.setVisibility(View.VISIBLE);
                txtViewDes.setText(item.getDescription());
            } else {
                txtViewDes.setVisibility(View.GONE);
            }
            // Listeners are set on every bind and call getAdapterPosition only when clicked, so
            // the reported position is the row's current one rather than the one at bind time.
            itemView.setOnClickListener((v) -> {
                iSearchClick.openDetailFriend(getAdapterPosition());
            });
            // Visibility is reset on each bind because holders are recycled: non-friends get the
            // add button, and friends get the detail icon instead.
            btnAction.setVisibility(View.VISIBLE);
            imgOpenDetail.setVisibility(View.GONE);
            if (!item.isFriend()) {
                btnAction.setOnClickListener((v) -> {
                    iSearchClick.callRequestAddFriend(getAdapterPosition());
                });
            } else {
                btnAction.setVisibility(View.GONE);
                imgOpenDetail.setVisibility(View.VISIBLE);
            }
            // Tags are shown only when the list is non-null and non-empty, with Utils.getFullTag
            // building the displayed text.
            if (item.getTags() != null && !item.getTags().isEmpty()) {
                txtHashTag.setText(Utils.getFullTag(item.getTags()));
                txtHashTag.setVisibility(View.VISIBLE);
            } else {
                txtHashTag.setVisibility(View.GONE);
            }
        }
    }

    public interface ISearchClick {
        void callRequestRemoveFriend(int position);

        void callRequestAddFriend(int position);

        void openDetailFriend(int position);
    }
}
