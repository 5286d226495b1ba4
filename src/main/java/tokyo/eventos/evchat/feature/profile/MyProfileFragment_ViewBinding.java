/*
 * Assigns the profile's views to the fragment's fields and routes clicks on the scan button to
 * onViewClicked. unbind sets those fields to null and removes the listener.
 */
package tokyo.eventos.evchat.feature.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;
import tokyo.eventos.evchat.customview.CustomTextView;

public class MyProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyProfileFragment target;

  private View viewScanQrCode;

  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.background, "field 'imgCover'", ImageView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_id_user, "field 'tvUserId'", CustomTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", CustomTextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", CustomTextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_Code, "field 'imgQrCode'", ImageView.class);
    // The scan button is kept only as a local reference, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_scan_qr_code, "method 'onViewClicked'");
    viewScanQrCode = view;
    // DebouncingOnClickListener ignores a second click that arrives in the same short window, so
    // one tap opens the scanner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyProfileFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.imgCover = null;
    target.tvUserId = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvTag = null;
    target.imgQrCode = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    viewScanQrCode.setOnClickListener(null);
    viewScanQrCode = null;

    super.unbind();
  }
}
