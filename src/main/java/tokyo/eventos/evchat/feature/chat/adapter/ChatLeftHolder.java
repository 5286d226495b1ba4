/*
 * Shows a message sent by another user. The constructor inflates layout_chat_left and binds the
 * fields through ButterKnife. bind fills in the sender's name, send time and avatar, then shows
 * either the text or a thumbnail photo. For a photo, setSizePlaceHolder first fixes the view's
 * width from the screen size and the thumbnail's orientation, and then the thumbnail is loaded.
 * Tapping anywhere on the row emits a close-keyboard event.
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

class ChatLeftHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_user_name)
    TextView tvUsername;
    @BindView(R.id.tv_time_send)
    TextView tvTimeSend;
    @BindView(R.id.tv_chat_content)
    TextView tvChatContent;
    @BindView(R.id.img_chat_photo)
    RoundedImageView imgChatPhoto;
    @BindView(R.id.img_avatar_user)
    ImageView imgAvatarUser;
    @BindView(R.id.tv_time_diff)
    TextView tvTimeDiff;

    ChatLeftHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_left, parent, false));
        // Fills the @BindView fields through ChatLeftHolder_ViewBinding; no field may be read
        // before this runs.
        ButterKnife.bind(this, itemView);

        // Each tap on the row pushes true to the shared close-keyboard subject.
        itemView.setOnClickListener(v -> EventLocalPublish.getCloseKeyBoard().onNext(true));
    }

    void bind(MessageEntity messageEntity) {
        // With no sender, the name, time and avatar are left as they were, so a recycled holder
        // keeps the previous row's values.
        if (messageEntity.getSender() != null) {
            tvUsername.setText(messageEntity.getSender().getName());
            tvTimeSend.setText(" | " + DateTimeUtils.textToTime(messageEntity.getCreatedAt()));
            Utils.loadAvatarRound(imgAvatarUser, messageEntity.getSender().getImageThumbnail());
        }

        // A null image path marks a text message. If the text itself is null, the view keeps
        // whatever text it already had.
        if (messageEntity.getImagePath() == null) { // IS TEXT CHAT
            imgChatPhoto.setVisibility(View.GONE);
            tvChatContent.setVisibility(View.VISIBLE);

            if (messageEntity.getMessage() != null) {
                tvChatContent.setText(messageEntity.getMessage());
            }
        } else { // IS IMAGE CHAT
            imgChatPhoto.setVisibility(View.VISIBLE);
            tvChatContent.setVisibility(View.GONE);

            // The width is set before loading so the row's final size depends on the thumbnail's
            // stored dimensions rather than on when the image arrives.
            setSizePlaceHolder(messageEntity.getThumbnailWidth(), messageEntity.getThumbnailHeight(), imgChatPhoto);

            Utils.loadImageChatThumnal(imgChatPhoto, messageEntity.getImageThumbnail());
        }
    }

    /**
     * Layout params change only when width is above 0, so with no stored size the previous row's
     * width stays. A square thumbnail counts as portrait because width <= height.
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
     * The context must be an Activity or the cast throws. If getSizeScreen returns 1080, a
     * portrait photo gets 540 and a landscape one 720.
     */
    private int getDimessionPhoto(ImageView imageView, boolean isPortrait){
        if(isPortrait){
            return Utils.getSizeScreen((Activity) imageView.getContext()) / 2;
        }
        return Utils.getSizeScreen((Activity) imageView.getContext()) *2 / 3;
    }
}
