/*
 * Looks up the friends tab's refresh layout, list, tag menu button and search field by id and
 * assigns them to FriendListFragment's fields. findRequiredViewAsType fails at bind time if a view
 * is missing or of the wrong type. The base class binding runs first for the shared views.
 */
package tokyo.eventos.evchat.feature.talklist;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomEditText;

public class FriendListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rcvListFriend = Utils.findRequiredViewAsType(source, R.id.rv_list_friends, "field 'rcvListFriend'", RecyclerView.class);
    target.imgOpenMenu = Utils.findRequiredViewAsType(source, R.id.img_open_menu, "field 'imgOpenMenu'", CustomButton.class);
    target.edtInputSearch = Utils.findRequiredViewAsType(source, R.id.edt_input_text_search, "field 'edtInputSearch'", CustomEditText.class);
  }

  /**
   * Nulls the four fields so the fragment holds no references to the old views, then lets the base
   * class unbind; a second call throws because target is already cleared.
   */
  @Override
  public void unbind() {
    FriendListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rcvListFriend = null;
    target.imgOpenMenu = null;
    target.edtInputSearch = null;

    super.unbind();
  }
}
