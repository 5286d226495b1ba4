/*
 * Binds the ViewPager at vp_photo into ViewPhotoFragment and nulls it in unbind; calling unbind
 * twice throws IllegalStateException.
 */
package tokyo.eventos.evchat.feature.chat;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;

public class ViewPhotoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ViewPhotoFragment target;

  @UiThread
  public ViewPhotoFragment_ViewBinding(ViewPhotoFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if vp_photo is missing or is not a ViewPager, and the exception message names the
    // field vpPhoto.
    target.vpPhoto = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'vpPhoto'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ViewPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPhoto = null;

    super.unbind();
  }
}
