/*
 * Binds the RecyclerView at rv_view_member into ViewMemberFragment and nulls it in unbind; a
 * second unbind throws because target is already null.
 */
package tokyo.eventos.evchat.feature.chat;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;

public class ViewMemberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ViewMemberFragment target;

  @UiThread
  public ViewMemberFragment_ViewBinding(ViewMemberFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if source has no view at rv_view_member or if that view is not a RecyclerView.
    target.rvViewMember = Utils.findRequiredViewAsType(source, R.id.rv_view_member, "field 'rvViewMember'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ViewMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvViewMember = null;

    super.unbind();
  }
}
