/*
 * Connects the hashtag text view of a TagsAdapter row to its ViewHolder field and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package tokyo.eventos.evchat.feature.friend.tags;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.customview.CustomTextView;

public class TagsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagsAdapter.ViewHolder target;

  @UiThread
  public TagsAdapter$ViewHolder_ViewBinding(TagsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no txt_hashtag view or it is not a CustomTextView.
    target.txtHashTag = Utils.findRequiredViewAsType(source, R.id.txt_hashtag, "field 'txtHashTag'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHashTag = null;
  }
}
