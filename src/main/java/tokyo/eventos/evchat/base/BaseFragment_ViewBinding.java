/*
 * Fills BaseFragment's optional toolbar fields from a view on the UI thread and sets them back to
 * null on unbind, keeping the target only until then.
 */
package tokyo.eventos.evchat.base;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.customview.CustomTextView;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.btnActionLeft = Utils.findOptionalViewAsType(source, R.id.btn_action_left, "field 'btnActionLeft'", ImageButton.class);
    // Looked up without a type check, so any View with this id is accepted; the other three use
    // typed optional lookups.
    target.lineToolbar = source.findViewById(R.id.view_line);
    target.tvTitleName = Utils.findOptionalViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", CustomTextView.class);
    target.btnActionRight = Utils.findOptionalViewAsType(source, R.id.btn_action_right, "field 'btnActionRight'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActionLeft = null;
    target.lineToolbar = null;
    target.tvTitleName = null;
    target.btnActionRight = null;
  }
}
