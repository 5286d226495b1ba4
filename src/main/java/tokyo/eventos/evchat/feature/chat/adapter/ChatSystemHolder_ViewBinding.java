/*
 * Connects ChatSystemHolder's two text fields to the views in its inflated row by id and type, and
 * clears them again in unbind. A row lacking either id fails when the holder is bound.
 */
package tokyo.eventos.evchat.feature.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;

public class ChatSystemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null means the fields were already cleared.
   */
  private ChatSystemHolder target;

  @UiThread
  public ChatSystemHolder_ViewBinding(ChatSystemHolder target, View source) {
    this.target = target;

    target.tvMsgSystem = Utils.findRequiredViewAsType(source, R.id.tv_mes_system, "field 'tvMsgSystem'", TextView.class);
    target.tvTimeDiff = Utils.findRequiredViewAsType(source, R.id.tv_time_diff, "field 'tvTimeDiff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSystemHolder target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgSystem = null;
    target.tvTimeDiff = null;
  }
}
