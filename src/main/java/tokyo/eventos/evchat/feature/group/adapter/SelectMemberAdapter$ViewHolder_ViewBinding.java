/*
 * Connects the six views of a SelectMemberAdapter row (selection radio button, avatar, name,
 * detail arrow, description and hashtag text) to the ViewHolder fields, and sets them all to null
 * on unbind.
 */
package tokyo.eventos.evchat.feature.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.customview.CustomTextView;

public class SelectMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectMemberAdapter.ViewHolder target;

  @UiThread
  public SelectMemberAdapter$ViewHolder_ViewBinding(SelectMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row view or the view has a different type,
    // so the item_list_friends layout the adapter inflates must contain all six.
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", RadioButton.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_friends, "field 'imgAvatar'", CircleImageView.class);
    target.txtNameUser = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'txtNameUser'", CustomTextView.class);
    target.imgOpenDetail = Utils.findRequiredViewAsType(source, R.id.img_open_detail, "field 'imgOpenDetail'", ImageView.class);
    target.txtViewDes = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'txtViewDes'", CustomTextView.class);
    target.txtHashTag = Utils.findRequiredViewAsType(source, R.id.tv_hash_tag, "field 'txtHashTag'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMemberAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelected = null;
    target.imgAvatar = null;
    target.txtNameUser = null;
    target.imgOpenDetail = null;
    target.txtViewDes = null;
    target.txtHashTag = null;
  }
}
