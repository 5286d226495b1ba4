/*
 * Binds the views of RegisterProfileFragment's layout to the fragment's fields and forwards text
 * changes in the name and ID fields to handleTextChange. The constructor looks up each view in the
 * given source view and fails if one is missing or has the wrong type, then attaches one
 * TextWatcher to each of the two fields. unbind reverses this: it clears every field, removes both
 * watchers, and may run only once. The base binding handles whatever the base fragment binds.
 */
package tokyo.eventos.evchat.feature.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomEditText;

public class RegisterProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private RegisterProfileFragment target;

  /**
   * The two views and their watchers are kept so that unbind can remove exactly the listeners that
   * were added.
   */
  private View edtInputNameView;
  private TextWatcher edtInputNameTextWatcher;
  private View edtInputIdView;
  private TextWatcher edtInputIdTextWatcher;

  @UiThread
  public RegisterProfileFragment_ViewBinding(final RegisterProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imgBackgroundCover = Utils.findRequiredViewAsType(source, R.id.background, "field 'imgBackgroundCover'", ImageView.class);
    target.imgSelectCover = Utils.findRequiredViewAsType(source, R.id.img_select_cover, "field 'imgSelectCover'", ImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgSmallCamera = Utils.findRequiredViewAsType(source, R.id.img_small_camera, "field 'imgSmallCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edt_input_name, "field 'edtInputName' and method 'handleTextChange'");
    target.edtInputName = Utils.castView(view, R.id.edt_input_name, "field 'edtInputName'", CustomEditText.class);
    edtInputNameView = view;
    // Only onTextChanged forwards anything; the text is cast to Editable because that is the
    // parameter type of handleTextChange.
    edtInputNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.handleTextChange(Utils.castParam(p0, "onTextChanged", 0, "handleTextChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtInputNameTextWatcher);
    target.edtInputDescreption = Utils.findRequiredViewAsType(source, R.id.edt_input_description, "field 'edtInputDescreption'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.edt_input_id, "field 'edtInputId' and method 'handleTextChange'");
    target.edtInputId = Utils.castView(view, R.id.edt_input_id, "field 'edtInputId'", CustomEditText.class);
    edtInputIdView = view;
    // Same forwarding for the ID field; both watchers call the one handler, which rereads both
    // fields on each change.
    edtInputIdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.handleTextChange(Utils.castParam(p0, "onTextChanged", 0, "handleTextChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtInputIdTextWatcher);
    target.edtInputTag = Utils.findRequiredViewAsType(source, R.id.edt_input_tag, "field 'edtInputTag'", CustomEditText.class);
    target.edtInputBackup = Utils.findRequiredViewAsType(source, R.id.edt_input_backup, "field 'edtInputBackup'", CustomEditText.class);
    target.checkBoxShowBackup = Utils.findRequiredViewAsType(source, R.id.checkbox_show_backup, "field 'checkBoxShowBackup'", CheckBox.class);
    target.btnRegisterProfile = Utils.findRequiredViewAsType(source, R.id.btn_register_profile, "field 'btnRegisterProfile'", CustomButton.class);
  }

  @Override
  public void unbind() {
    RegisterProfileFragment target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the fragment keeps no references to views after
    // unbinding, and the two watchers are then removed from the saved views.
    target.imgBackgroundCover = null;
    target.imgSelectCover = null;
    target.imgAvatar = null;
    target.imgSmallCamera = null;
    target.edtInputName = null;
    target.edtInputDescreption = null;
    target.edtInputId = null;
    target.edtInputTag = null;
    target.edtInputBackup = null;
    target.checkBoxShowBackup = null;
    target.btnRegisterProfile = null;

    ((TextView) edtInputNameView).removeTextChangedListener(edtInputNameTextWatcher);
    edtInputNameTextWatcher = null;
    edtInputNameView = null;
    ((TextView) edtInputIdView).removeTextChangedListener(edtInputIdTextWatcher);
    edtInputIdTextWatcher = null;
    edtInputIdView = null;

    // The base class unbinds last, after this class has cleared its own bindings.
    super.unbind();
  }
}
