/*
 * Lists users to choose for a group, each with a selection mark, avatar, name, description and
 * hashtags, and reports row taps to a listener. A null entry in the list stands for a progress
 * row. getItemViewType picks the row type from that, and only user rows are bound with data. Each
 * user's selected state is read from its UserEntity whenever the row is bound, so a change shows
 * after the owner notifies the adapter.
 */
package tokyo.eventos.evchat.feature.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseHolder;
import tokyo.eventos.evchat.base.OnClickItemListener;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.customview.ProgressViewHolder;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.utils.Utils;

public class SelectMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserEntity> listMember;
    /**
     * A null list entry maps to TYPE_PROGRESS and any other entry maps to TYPE_FRIEND.
     */
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_FRIEND = 1;
    /**
     * Set in onCreateViewHolder and read in bindView to load the check icons; RecyclerView creates
     * a holder before binding it, so it is set by then.
     */
    private Context context;
    private OnClickItemListener callBackSelectedUser;

    public SelectMemberAdapter(List<UserEntity> listMember, OnClickItemListener callBackSelectedUser) {
        this.listMember = listMember;
        this.callBackSelectedUser = callBackSelectedUser;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view;
        switch (i) {
            case TYPE_FRIEND:
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_list_friends, viewGroup, false);
                return new ViewHolder(view);
            case TYPE_PROGRESS:
            // Any unknown view type also gets a progress row.
            default:
                return new ProgressViewHolder(viewGroup);
        }
    }

    @Override
    public int getItemViewType(int position) {
        UserEntity userEntity = listMember.get(position);
        if (userEntity == null) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_FRIEND;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // For a progress row, userEntity is null, but it is used only when the holder is a user
        // row.
        UserEntity userEntity = listMember.get(i);
        if(viewHolder instanceof ViewHolder){
            ViewHolder vhUser = (ViewHolder) viewHolder;
            vhUser.bindView(userEntity);
        }
    }

    @Override
    public int getItemCount() {
        return listMember.size();
    }

    public class ViewHolder extends BaseHolder {
        @BindView(R.id.cb_selected)
        RadioButton cbSelected;
        @BindView(R.id.img_user_friends)
        CircleImageView imgAvatar;
        @BindView(R.id.text_view_name)
        CustomTextView txtNameUser;
        @BindView(R.id.img_open_detail)
        ImageView imgOpenDetail;
        @BindView(R.id.text_view_description)
        CustomTextView txtViewDes;
        @BindView(R.id.tv_hash_tag)
        CustomTextView txtHashTag;

        public ViewHolder(View itemView) {
            super(itemView);
            // The friend-list row layout is adjusted for picking: the radio button is shown and
            // the detail arrow is hidden.
            cbSelected.setVisibility(View.VISIBLE);
            imgOpenDetail.setVisibility(View.GONE);
        }

        void bindView(UserEntity friendsEntity) {
            if (friendsEntity.getName() != null) {
                txtNameUser.setText(friendsEntity.getName());
            }
            // Without a thumbnail, the default profile icon is set, which also replaces an image
            // left over from a recycled row.
            if (friendsEntity.getImageThumbnail() != null) {
                Utils.loadImageNormalNoCache(imgAvatar, friendsEntity.getImageThumbnail());
            } else {
                imgAvatar.setImageResource(R.drawable.icon_profile_m_chat);
            }
            // Both the checked state and the background drawable follow isSelected, and both
            // branches set them, because holders are reused for different users.
            if (friendsEntity.isSelected()) {
                cbSelected.setChecked(true);
                cbSelected.setBackground(ContextCompat.getDrawable(context,R.drawable.icon_check_it_chat));
            } else {
                cbSelected.setBackground(ContextCompat.getDrawable(context,R.drawable.icon_un_check_chat));
                cbSelected.setChecked(false);
            }

            itemView.setOnClickListener(v -> {
                // Reports the current adapter position, which indexes listMember directly because
                // this adapter has no header.
                callBackSelectedUser.onItemClicked(getAdapterPosition());
            });

            if (friendsEntity.getDescription() != null) {
                txtViewDes.setText(friendsEntity.getDescription());
            } else {
                // The description is cleared rather than skipped, so a reused row does not keep
                // another user's text.
                txtViewDes.setText("");
            }

            // Tags are joined by Utils.getFullTag and shown only when the list is non-null and
            // non-empty; otherwise the line is hidden.
            if (friendsEntity.getTags() != null && !friendsEntity.getTags().isEmpty()) {
                txtHashTag.setText(Utils.getFullTag(friendsEntity.getTags()));
                txtHashTag.setVisibility(View.VISIBLE);
            } else {
                txtHashTag.setVisibility(View.GONE);
            }
        }
    }
}
