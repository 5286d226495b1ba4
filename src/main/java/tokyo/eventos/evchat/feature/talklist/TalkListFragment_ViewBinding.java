/*
 * Binds the talks tab's refresh layout and thread list by id into TalkListFragment, failing at
 * bind time if either view is missing. On unbind it clears both before the base class releases its
 * own bindings.
 */
package tokyo.eventos.evchat.feature.talklist;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;

public class TalkListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TalkListFragment target;

  @UiThread
  public TalkListFragment_ViewBinding(TalkListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvTalkList = Utils.findRequiredViewAsType(source, R.id.rv_talk_list, "field 'rvTalkList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one drops the target reference.
    TalkListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvTalkList = null;

    super.unbind();
  }
}
