/*
 * Connects ChatLeftHolder's view fields to the views in its inflated row, and later clears them.
 * The constructor looks up each field's view by id and type, and unbind sets every field back to
 * null. Each lookup is required, so a row lacking one of these ids, or holding a view of a
 * different type there, fails as soon as the holder is bound.
 */
package tokyo.eventos.evchat.feature.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tokyo.eventos.evchat.R;

public class ChatLeftHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings were already cleared.
   */
  private ChatLeftHolder target;

  @UiThread
  public ChatLeftHolder_ViewBinding(tokyo.eventos.evchat.feature.chat.adapter.ChatLeftHolder target, View source) {
    this.target = target;

    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUsername'", TextView.class);
    target.tvTimeSend = Utils.findRequiredViewAsType(source, R.id.tv_time_send, "field 'tvTimeSend'", TextView.class);
    target.tvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chat_content, "field 'tvChatContent'", TextView.class);
    target.imgChatPhoto = Utils.findRequiredViewAsType(source, R.id.img_chat_photo, "field 'imgChatPhoto'", RoundedImageView.class);
    target.imgAvatarUser = Utils.findRequiredViewAsType(source, R.id.img_avatar_user, "field 'imgAvatarUser'", ImageView.class);
    target.tvTimeDiff = Utils.findRequiredViewAsType(source, R.id.tv_time_diff, "field 'tvTimeDiff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    tokyo.eventos.evchat.feature.chat.adapter.ChatLeftHolder target = this.target;
    // unbind works once per binding; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding holds no link to the
    // holder afterwards.
    this.target = null;

    target.tvUsername = null;
    target.tvTimeSend = null;
    target.tvChatContent = null;
    target.imgChatPhoto = null;
    target.imgAvatarUser = null;
    target.tvTimeDiff = null;
  }
}
