/*
 * Shows a group's members after a fixed header row used to add more members. Position 0 is always
 * the header and position n shows member n-1, so there is one more row than members. A header tap
 * calls addMoreMember. A tap on a member's delete icon reports that member's list index through
 * onItemClicked.
 */
package tokyo.eventos.evchat.feature.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.OnClickItemListener;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.utils.Utils;

public class ListAddMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so the adapter shows whatever the caller's list holds when it
     * is notified.
     */
    private List<UserEntity> listFriend;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Context of the last parent seen in onCreateViewHolder, used for inflation.
     */
    private Context mContext;

    private OnClickItemListener onClickItemListener;

    public ListAddMemberAdapter(List<UserEntity> listFriend, OnClickItemListener onClickItemListener) {
        this.listFriend = listFriend;
        this.onClickItemListener = onClickItemListener;
    }

    class VHHeader extends RecyclerView.ViewHolder {
        CircleImageView imgHeader;

        VHHeader(View view) {
            super(view);
            // The header layout also uses the img_add_member id for its image.
            imgHeader = view.findViewById(R.id.img_add_member);
        }
    }

    class VHItem extends RecyclerView.ViewHolder {
        CircleImageView img_avatar_member;
        ImageView img_delete_member;
        CustomTextView tvUserName;

        VHItem(View view) {
            super(view);
            // The member avatar is looked up by the same img_add_member id, here within the item
            // layout.
            img_avatar_member = view.findViewById(R.id.img_add_member);
            img_delete_member = view.findViewById(R.id.img_delete_member);
            tvUserName = view.findViewById(R.id.tv_user_name);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();

        // The view type comes from getItemViewType: header for position 0, item for every other
        // position.
        if (i == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_member, viewGroup, false);
            return new VHItem(view);
        } else if (i == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_header_add_member, viewGroup, false);
            return new VHHeader(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof VHItem) {
            // Subtract one for the header: adapter position 1 shows listFriend.get(0).
            UserEntity userEntity = listFriend.get(i - 1);
            VHItem vhItem = (VHItem) viewHolder;
            Utils.loadAvatarRound(vhItem.img_avatar_member, userEntity.getImageURL());
            vhItem.tvUserName.setText(userEntity.getName());
            // The delete icon is shown only while more than one member is listed, so a single
            // remaining member has no delete control.
            if (listFriend.size() > 1) {
                vhItem.img_delete_member.setVisibility(View.VISIBLE);
            } else {
                vhItem.img_delete_member.setVisibility(View.GONE);
            }
            vhItem.img_delete_member.setOnClickListener(v -> {
                // Converts back to a list index at tap time; a tap on adapter position 3 reports
                // index 2.
                onClickItemListener.onItemClicked(viewHolder.getAdapterPosition() - 1);
            });
        } else if (viewHolder instanceof VHHeader) {
            viewHolder.itemView.setOnClickListener(v -> {
                onClickItemListener.addMoreMember();
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 members give 5 rows, and an empty list still shows the header.
        return listFriend.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
