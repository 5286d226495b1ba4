/*
 * Connects ChatRightHolder's view fields to the views in its inflated row, and later clears them.
 * The constructor looks up all five fields by id and expected type, and unbind nulls them. Because
 * every lookup is required, a row lacking any of these ids, or holding a view of another type
 * under one, fails as soon as the holder is bound.
 */
package tokyo.eventos.evchat.feature.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tokyo.eventos.evchat.R;

public class ChatRightHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder between construction and unbind; null marks bindings that were already
   * cleared.
   */
  private ChatRightHolder target;

  @UiThread
  public ChatRightHolder_ViewBinding(tokyo.eventos.evchat.feature.chat.adapter.ChatRightHolder target,
      View source) {
    this.target = target;

    target.tvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chat_content, "field 'tvChatContent'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.tvTimeDiff = Utils.findRequiredViewAsType(source, R.id.tv_time_diff, "field 'tvTimeDiff'", TextView.class);
    target.imgChatPhoto = Utils.findRequiredViewAsType(source, R.id.img_chat_photo, "field 'imgChatPhoto'", RoundedImageView.class);
    target.tvSendFailure = Utils.findRequiredViewAsType(source, R.id.tv_send_failure, "field 'tvSendFailure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    tokyo.eventos.evchat.feature.chat.adapter.ChatRightHolder target = this.target;
    // unbind may run once per binding; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChatContent = null;
    target.tvTimeLeft = null;
    target.tvTimeDiff = null;
    target.imgChatPhoto = null;
    target.tvSendFailure = null;
  }
}
