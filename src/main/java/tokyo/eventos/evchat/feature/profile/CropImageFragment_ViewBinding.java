/*
 * Finds the crop view in the inflated layout, assigns it to the fragment's field, and sets the
 * field back to null on unbind.
 */
package tokyo.eventos.evchat.feature.profile;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;

public class CropImageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CropImageFragment target;

  @UiThread
  public CropImageFragment_ViewBinding(CropImageFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout lacks this id or the view is not a CropImageView.
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
  }

  @Override
  public void unbind() {
    CropImageFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropView = null;

    super.unbind();
  }
}
