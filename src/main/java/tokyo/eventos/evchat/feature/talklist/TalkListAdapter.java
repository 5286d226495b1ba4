/*
 * Binds talk cards to item_talk_list rows (title, last message, avatar and unread badge) and
 * reports taps by position to an OnClickItemListener. It reads the card and avatar lists it was
 * given without copying them, so the owner fills both and then notifies the adapter.
 */
package tokyo.eventos.evchat.feature.talklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.OnClickItemListener;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.customview.MaterialBadgeTextView;
import tokyo.eventos.evchat.feature.talklist.model.TalkCardModel;
import tokyo.eventos.evchat.utils.Utils;

public class TalkListAdapter extends RecyclerView.Adapter<TalkListAdapter.TalkHolder> {

    /**
     * Parallel lists owned by the caller: avatars.get(i) is the avatar source for cards.get(i), so
     * both must be filled together to the same length.
     */
    private final List<TalkCardModel> cards;
    private final List<String> avatars;
    private final OnClickItemListener onClickItemListener;

    public TalkListAdapter(List<TalkCardModel> cards, List<String> avatars, OnClickItemListener onClickItemListener) {
        this.cards = cards;
        this.avatars = avatars;
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public TalkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TalkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talk_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TalkHolder holder, int position) {
        TalkCardModel card = cards.get(position);
        holder.tvName.setText(card.name);
        holder.tvLastMessage.setText(card.description == null ? "" : card.description);
        // A bitmap already on the card takes precedence; otherwise the avatar string at the same
        // position is loaded as a round image.
        if (card.avatar != null) {
            holder.imgAvatar.setImageBitmap(card.avatar);
        } else {
            Utils.loadAvatarRound(holder.imgAvatar, avatars.get(position));
        }
        // Rows are recycled, so a zero or negative count must hide the badge explicitly.
        if (card.badgeValue > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setBadgeCount(card.badgeValue);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        // The position is read at tap time, not bind time, so it stays right if rows moved after
        // binding.
        holder.itemView.setOnClickListener(v -> onClickItemListener.onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class TalkHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        CustomTextView tvName;
        CustomTextView tvLastMessage;
        MaterialBadgeTextView badge;

        TalkHolder(View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.img_avatar_thread);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLastMessage = itemView.findViewById(R.id.tv_last_message);
            badge = itemView.findViewById(R.id.tv_unread_count);
        }
    }
}
