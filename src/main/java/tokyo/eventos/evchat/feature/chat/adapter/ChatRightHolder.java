/*
 * Shows a message sent by the current user. The constructor inflates layout_chat_right and binds
 * the fields through ButterKnife. bind always shows the send time, then shows either the text or a
 * thumbnail photo sized from the screen, and shows the failure label only when the send failed.
 * ChatAdapter attaches the photo and failure-label click handlers, while tapping the row itself
 * emits a close-keyboard event.
 */
package tokyo.eventos.evchat.feature.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.feature.EventLocalPublish;
import tokyo.eventos.evchat.models.MessageEntity;
import tokyo.eventos.evchat.utils.DateTimeUtils;
import tokyo.eventos.evchat.utils.Utils;

public class ChatRightHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_chat_content)
    TextView tvChatContent;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.tv_time_diff)
    TextView tvTimeDiff;
    @BindView(R.id.img_chat_photo)
    RoundedImageView imgChatPhoto;
    @BindView(R.id.tv_send_failure)
    TextView tvSendFailure;

    public ChatRightHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_right, parent, false));
        ButterKnife.bind(this, itemView);

        // Each tap on the row pushes true to the shared close-keyboard subject, the same as for
        // the other user's messages.
        itemView.setOnClickListener(v -> EventLocalPublish.getCloseKeyBoard().onNext(true));
    }

    public void bind(MessageEntity entity) {
        // Made visible on every bind, so the time always shows whatever state the recycled view
        // was in.
        tvTimeLeft.setText(DateTimeUtils.textToTime(entity.getCreatedAt()));
        tvTimeLeft.setVisibility(View.VISIBLE);

        if (entity.getImagePath() == null) { // IS TEXT CHAT
            imgChatPhoto.setVisibility(View.GONE);
            tvChatContent.setVisibility(View.VISIBLE);

            // Check text null
            if (entity.getMessage() != null) {
                tvChatContent.setText(entity.getMessage());
            }
        } else { // IS IMAGE CHAT
            imgChatPhoto.setVisibility(View.VISIBLE);
            tvChatContent.setVisibility(View.GONE);

            setSizePlaceHolder(entity.getThumbnailWidth(), entity.getThumbnailHeight(), imgChatPhoto);

            // A message whose send failed loads its thumbnail with loadImageNormalEnv; a sent one
            // uses the chat-thumbnail loader.
            if (entity.isSendError()) {
                Utils.loadImageNormalEnv(imgChatPhoto, entity.getImageThumbnail());
            } else {
                Utils.loadImageChatThumnal(imgChatPhoto, entity.getImageThumbnail());
            }
        }

        // SEND ERROR
        if (entity.isSendError()) {
            tvSendFailure.setVisibility(View.VISIBLE);
        } else {
            tvSendFailure.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the layout only when a stored width above 0 exists. Width <= height counts as
     * portrait, so a 400 by 400 thumbnail is portrait.
     */
    private synchronized void setSizePlaceHolder(int width, int height, ImageView imageView) {
        if (width > 0) {
            boolean isPortrait = width <= height;
            imageView.getLayoutParams().width = getDimessionPhoto(imageView, isPortrait);
            imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT; // Allows image to scale vertical space
            imageView.setAdjustViewBounds(true);
        }
    }

    /**
     * The view's context must be an Activity for the cast. A screen size of 1080 gives 540 for
     * portrait and 720 for landscape.
     */
    public int getDimessionPhoto(ImageView imageView, boolean isPortrait){
        if(isPortrait){
            return Utils.getSizeScreen((Activity) imageView.getContext()) / 2;
        }
        return Utils.getSizeScreen((Activity) imageView.getContext()) *2 / 3;
    }
}
