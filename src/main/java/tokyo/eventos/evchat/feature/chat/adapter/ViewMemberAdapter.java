/*
 * Lists users with each row showing an avatar and a name, read from UserEntity and inflated from
 * item_list_member. There is one row per list entry and a single holder type. The delete icon in
 * each row is hidden when the holder is created, so this list only displays members. The class is
 * marked deprecated.
 */
package tokyo.eventos.evchat.feature.chat.adapter;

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
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.utils.Utils;

@Deprecated
public class ViewMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserEntity> listFriend;

    /**
     * Overwritten with the parent's context each time a holder is created.
     */
    private Context mContext;

    public ViewMemberAdapter(List<UserEntity> data) {
        this.listFriend = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_member, parent, false);
        VHItem vh = new VHItem(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserEntity item = listFriend.get(position);
        // The cast holds because onCreateViewHolder only ever returns VHItem.
        VHItem vhItem = (VHItem) holder;
        Utils.loadAvatarRound(vhItem.img_avatar_member, item.getImageURL());
        vhItem.tvUserName.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return listFriend.size();
    }

    class VHItem extends RecyclerView.ViewHolder{

        CircleImageView img_avatar_member;
        ImageView img_delete_member;
        CustomTextView tvUserName;

        VHItem(View itemView) {
            super(itemView);
            // The avatar view is looked up under the id img_add_member, not a member-specific id.
            img_avatar_member = (CircleImageView) itemView.findViewById(R.id.img_add_member);
            img_delete_member = (ImageView) itemView.findViewById(R.id.img_delete_member);
            // Hidden once at creation. No code here shows the icon again, so a recycled row keeps
            // it hidden.
            img_delete_member.setVisibility(View.GONE);
            tvUserName = (CustomTextView) itemView.findViewById(R.id.tv_user_name);

        }
    }
}
