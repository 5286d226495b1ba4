/*
 * Turns a list of MessageEntity into the rows of a chat RecyclerView. getItemViewType sorts each
 * entry into one of four row kinds: a progress row for a null entry, a message by the current
 * user, a message by someone else, or a system message. onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it and routes photo and resend taps to the IChatListener.
 * Every bound chat row then passes through setTimeDiff, which decides whether the row's date
 * header shows from its position, the list size, the previous entry and the isCanLoadMore flag.
 * The constructor keeps the caller's list reference, so the caller's later edits appear once it
 * notifies the adapter.
 */
package tokyo.eventos.evchat.feature.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;

import tokyo.eventos.evchat.customview.ProgressViewHolder;
import tokyo.eventos.evchat.feature.chat.IChatListener;
import tokyo.eventos.evchat.models.MessageEntity;
import tokyo.eventos.evchat.utils.DateTimeUtils;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives full-photo requests and resend requests, each with the row's adapter position.
     */
    private IChatListener iChatListener;
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_CHAT_LEFT = 1;
    private static final int TYPE_CHAT_RIGHT = 2;
    private static final int TYPE_SYSTEM = 3;
    /**
     * Starts true, so with 30 or more entries row 0 shows no date header until
     * isAvailableLoadMore(false) is called.
     */
    private boolean isCanLoadMore = true;

    private ArrayList<MessageEntity> arrMessages;

    public ChatAdapter(ArrayList<MessageEntity> arrMessages, IChatListener iChatListener) {
        this.arrMessages = arrMessages;
        this.iChatListener = iChatListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default branch takes TYPE_PROGRESS, the type getItemViewType returns for a null
        // entry.
        switch (viewType) {
            case TYPE_CHAT_LEFT: {
                return new ChatLeftHolder(parent);
            }
            case TYPE_CHAT_RIGHT: {
                return new ChatRightHolder(parent);
            }
            case TYPE_SYSTEM: {
                return new ChatSystemHolder(parent);
            }
            default: {
                return new ProgressViewHolder(parent);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For a progress row this entry is null, but none of the branches below match a
        // ProgressViewHolder, so it is never dereferenced.
        MessageEntity messageEntity = arrMessages.get(position);
        if (holder instanceof ChatLeftHolder) {
            ChatLeftHolder chatLeftHolder = ((ChatLeftHolder) holder);
            chatLeftHolder.bind(messageEntity);
            // The position is read with getAdapterPosition at tap time instead of using the
            // bind-time position, so it stays correct after rows are inserted above.
            chatLeftHolder.imgChatPhoto.setOnClickListener(view -> iChatListener.viewPhotoFull(holder.getAdapterPosition()));

            setTimeDiff(chatLeftHolder.tvTimeDiff, holder.getAdapterPosition(), messageEntity.getCreatedAt());
        } else if (holder instanceof ChatRightHolder) {
            ChatRightHolder chatRightHolder = ((ChatRightHolder) holder);
            chatRightHolder.bind(messageEntity);
            setTimeDiff(chatRightHolder.tvTimeDiff, holder.getAdapterPosition(), messageEntity.getCreatedAt());
            // messageEntity is the entity captured at bind time, so a photo whose send failed
            // never opens full view from this row.
            chatRightHolder.imgChatPhoto.setOnClickListener(view -> {
                if (!messageEntity.isSendError()) {
                    iChatListener.viewPhotoFull(holder.getAdapterPosition());
                }
            });
            // Tapping the failure label hands the current position and the bound entity to the
            // listener for a resend.
            chatRightHolder.tvSendFailure.setOnClickListener(view -> {
                iChatListener.resendMessage(holder.getAdapterPosition(), messageEntity);
            });
        } else if (holder instanceof ChatSystemHolder) { // MESSAGE-SYSTEM
            ChatSystemHolder chatSystemHolder = ((ChatSystemHolder) holder);
            chatSystemHolder.setMessSystem(messageEntity.getCreatedAt(), messageEntity.getMessage());
            setTimeDiff(chatSystemHolder.tvTimeDiff, holder.getAdapterPosition(), messageEntity.getCreatedAt());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row. systemType 0 is an ordinary message split by sender,
        // and any other value is a system row: systemType 2 gives TYPE_SYSTEM even when
        // isPublishByMe is true.
        MessageEntity item = arrMessages.get(position);
        if (item == null) return TYPE_PROGRESS;
        if (item.getSystemType() == 0) {
            return item.isPublishByMe() ? TYPE_CHAT_RIGHT : TYPE_CHAT_LEFT;
        } else {
            return TYPE_SYSTEM;
        }
    }

    @Override
    public int getItemCount() {
        return arrMessages.size();
    }

    private void setTimeDiff(TextView textView, int position, String createdAt) {
        // The header is hidden first so a recycled row never keeps the previous row's date. The
        // branches below only turn it back on.
        textView.setVisibility(View.GONE);
        // In a list of 12 entries, position 0 takes this branch and always shows its date.
        // Positions 1 to 11 go to the else branch and compare with their previous entry. With 30
        // or more entries, position 0 also goes to the else branch.
        if (arrMessages.size() < 30 && position == 0) { // Show when first chat only !
            // First Chat
            if (createdAt != null) {
                textView.setText(DateTimeUtils.getFormatMedium(createdAt));
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            // Load More
            if (position == 0 && !isCanLoadMore) { // if not available load more => Assign first position show date diff !
                if (createdAt != null) {
                    textView.setText(DateTimeUtils.getFormatMedium(createdAt));
                    textView.setVisibility(View.VISIBLE);
                }
            }
            // other chat
            if (position > 0) {
                // show the date only when it is later than the previous message's
                if (arrMessages.get(position - 1) != null) {
                    Date currentDate = DateTimeUtils.convertDateDefault(createdAt);
                    Date preDate = DateTimeUtils.convertDateDefault(arrMessages.get(position - 1).getCreatedAt());
                    if (currentDate != null && preDate != null && currentDate.after(preDate)) {
                        if (createdAt != null) {
                            textView.setText(DateTimeUtils.getFormatMedium(createdAt));
                            textView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only row 0 reads the flag, so only that row is rebound to re-run its header check.
     */
    public void isAvailableLoadMore(boolean isAvailable) {
        this.isCanLoadMore = isAvailable;
        notifyItemChanged(0);
    }
}
