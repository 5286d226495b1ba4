/*
 * Connects EVContainerFragment's layout to its fields: the three tab labels and the talks badge
 * are looked up by id, and each tab gets a click listener that forwards to onTabClicked. The tab
 * views are also kept here so unbind can remove those listeners. A missing view fails at bind
 * time, with the field name in the message.
 */
package tokyo.eventos.evchat.feature.talklist;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.customview.MaterialBadgeTextView;

public class EVContainerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared on unbind; null afterwards marks the binding as released.
   */
  private EVContainerFragment target;

  private View viewTabTalk;

  private View viewTabFriend;

  private View viewTabSearch;

  @UiThread
  public EVContainerFragment_ViewBinding(final EVContainerFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_talk, "field 'tabTalk' and method 'onTabClicked'");
    target.tabTalk = Utils.castView(view, R.id.tab_talk, "field 'tabTalk'", CustomTextView.class);
    viewTabTalk = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession, so rapid taps
    // do not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_friend, "field 'tabFriend' and method 'onTabClicked'");
    target.tabFriend = Utils.castView(view, R.id.tab_friend, "field 'tabFriend'", CustomTextView.class);
    viewTabFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_search, "field 'tabSearch' and method 'onTabClicked'");
    target.tabSearch = Utils.castView(view, R.id.tab_search, "field 'tabSearch'", CustomTextView.class);
    viewTabSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.textViewTalkListBadge = Utils.findRequiredViewAsType(source, R.id.text_view_talk_list_badge, "field 'textViewTalkListBadge'", MaterialBadgeTextView.class);
  }

  /**
   * Throws on a second call. Otherwise it nulls the fields and detaches the tab listeners, whose
   * closures capture the fragment, so the views keep no reference to it; then it unbinds the base
   * class.
   */
  @Override
  public void unbind() {
    EVContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTalk = null;
    target.tabFriend = null;
    target.tabSearch = null;
    target.textViewTalkListBadge = null;

    viewTabTalk.setOnClickListener(null);
    viewTabTalk = null;
    viewTabFriend.setOnClickListener(null);
    viewTabFriend = null;
    viewTabSearch.setOnClickListener(null);
    viewTabSearch = null;

    super.unbind();
  }
}
