/*
 * Binds the profile-top screen's buttons to the fragment. Two of them also fill fields, and all
 * three route clicks to fragment methods through debouncing listeners. unbind clears the fields
 * and the listeners.
 */
package tokyo.eventos.evchat.feature.profile;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;
import tokyo.eventos.evchat.customview.CustomButton;

public class ProfileTopFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ProfileTopFragment target;

  private View viewRegisterProfile;

  private View viewFormBackupCode;

  private View viewActionClose;

  @UiThread
  public ProfileTopFragment_ViewBinding(final ProfileTopFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView throws if the view is not a
    // CustomButton.
    view = Utils.findRequiredView(source, R.id.btn_register_profile, "field 'btnRegisterProfile' and method 'onViewClicked'");
    target.btnRegisterProfile = Utils.castView(view, R.id.btn_register_profile, "field 'btnRegisterProfile'", CustomButton.class);
    // The view is also kept here, so unbind can remove its listener after the field is set to
    // null.
    viewRegisterProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Same pattern as the register button: field plus click handler, with the view kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_form_backup_code, "field 'btnFormBackupCode' and method 'onpenFormBackup'");
    target.btnFormBackupCode = Utils.castView(view, R.id.btn_form_backup_code, "field 'btnFormBackupCode'", CustomButton.class);
    viewFormBackupCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onpenFormBackup();
      }
    });
    // The close button gets only a click handler and has no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_action_close, "method 'closeProfileTop'");
    viewActionClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeProfileTop();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileTopFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegisterProfile = null;
    target.btnFormBackupCode = null;

    // Removing each listener drops its reference to the fragment, so the fragment can be freed
    // after unbind.
    viewRegisterProfile.setOnClickListener(null);
    viewRegisterProfile = null;
    viewFormBackupCode.setOnClickListener(null);
    viewFormBackupCode = null;
    viewActionClose.setOnClickListener(null);
    viewActionClose = null;

    super.unbind();
  }
}
