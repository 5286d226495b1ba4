/*
 * Connects UserProfileFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the matching fragment field, and attaches debounced click listeners that
 * call onClickRequestFriend and onDeleteFriend. unbind reverses all of this exactly once.
 */
package tokyo.eventos.evchat.feature.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;
import tokyo.eventos.evchat.customview.CustomTextView;

public class UserProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UserProfileFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewReqFriend;

  private View viewActionRight;

  @UiThread
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
    // names the field in that error.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.background, "field 'imgCover'", ImageView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_id_user, "field 'tvUserId'", CustomTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", CustomTextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", CustomTextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_Code, "field 'imgQrCode'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ScrollView.class);
    target.sectionAvatar = Utils.findRequiredViewAsType(source, R.id.section_avatar, "field 'sectionAvatar'", RelativeLayout.class);
    viewReqFriend = Utils.findRequiredView(source, R.id.btn_req_friend, "method 'onClickRequestFriend'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not send two
    // friend requests.
    viewReqFriend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRequestFriend();
      }
    });
    viewActionRight = Utils.findRequiredView(source, R.id.btn_action_right, "method 'onDeleteFriend'");
    viewActionRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteFriend();
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.imgCover = null;
    target.tvUserId = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvTag = null;
    target.imgQrCode = null;
    target.container = null;
    target.sectionAvatar = null;

    viewReqFriend.setOnClickListener(null);
    viewReqFriend = null;
    viewActionRight.setOnClickListener(null);
    viewActionRight = null;

    // The parent bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
