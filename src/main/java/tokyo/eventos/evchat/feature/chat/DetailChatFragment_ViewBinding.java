/*
 * Binds DetailChatFragment's views by resource id into its fields and attaches their listeners,
 * then undoes both in unbind. The constructor finds each required view, casts it to the field's
 * type, and attaches either a debounced click listener or a text watcher that calls a method on
 * the fragment. Each view that has a listener is also kept in a view* field, so unbind can detach
 * exactly those listeners. unbind clears target first, nulls the fragment's fields, removes the
 * listeners, and calls the base unbind last.
 */
package tokyo.eventos.evchat.feature.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;
import tokyo.eventos.evchat.customview.CustomEditText;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.customview.MaterialBadgeTextView;

public class DetailChatFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound. unbind sets it to null and checks it to reject a second call.
   */
  private DetailChatFragment target;

  /**
   * The input field and its watcher are kept as a pair, so unbind can remove this exact watcher
   * instance.
   */
  private View viewEdtInputMessage;
  private TextWatcher viewEdtInputMessageTextWatcher;
  /**
   * These views are kept only so unbind can clear their click listeners. The invite, members,
   * leave and edit buttons have no fragment field and are referenced only here.
   */
  private View viewBtnAdd;

  private View viewBtnOpenCamera;

  private View viewBtnOpenGallery;

  private View viewBtnSendMessage;

  private View viewBtnInviteFriend;

  private View viewBtnViewMembers;

  private View viewBtnLeaveGroup;

  private View viewBtnEditGroup;

  private View viewBtnAcceptFriend;

  private View viewBtnDenyFriend;

  /**
   * Must run on the UI thread. findRequiredView throws if source has no view with the id, and the
   * quoted description names the field or method in the exception message.
   */
  @UiThread
  public DetailChatFragment_ViewBinding(final DetailChatFragment target, View source) {
    super(target, source);
    this.target = target;

    // view is reused for every lookup. Each result is cast into the fragment field and stored in
    // its view* field before the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.edt_input_message, "field 'edtInputMessage' and method 'handleTextChange'");
    target.edtInputMessage = Utils.castView(view, R.id.edt_input_message, "field 'edtInputMessage'", CustomEditText.class);
    viewEdtInputMessage = view;
    // Only onTextChanged forwards to the fragment. castParam casts the CharSequence to Editable
    // and throws if it is not one; the other two callbacks do nothing.
    viewEdtInputMessageTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEdtInputMessageTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_open_camera, "field 'btnOpenCamera' and method 'openCamera'");
    target.btnOpenCamera = Utils.castView(view, R.id.btn_open_camera, "field 'btnOpenCamera'", ImageButton.class);
    viewBtnOpenCamera = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // re-enables them, so a double tap does not call openCamera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_gallery, "field 'btnOpenGallery' and method 'openGallery'");
    target.btnOpenGallery = Utils.castView(view, R.id.btn_open_gallery, "field 'btnOpenGallery'", ImageButton.class);
    viewBtnOpenGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_message, "field 'btnSendMessage' and method 'sendMessage'");
    target.btnSendMessage = Utils.castView(view, R.id.btn_send_message, "field 'btnSendMessage'", ImageButton.class);
    viewBtnSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage(p0);
      }
    });
    // Views without handlers are found and cast in one step. No view* field is kept for them
    // because there is no listener to detach.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.containerAction = Utils.findRequiredViewAsType(source, R.id.container_action, "field 'containerAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'addNewMember'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageButton.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewMember(p0);
      }
    });
    target.layoutConfirmFriend = Utils.findRequiredViewAsType(source, R.id.layout_confirm_friend, "field 'layoutConfirmFriend'", RelativeLayout.class);
    // layoutOption is bound as a plain View, so any view type at that id passes the cast.
    target.layoutOption = Utils.findRequiredViewAsType(source, R.id.layout_option, "field 'layoutOption'", View.class);
    view = Utils.findRequiredView(source, R.id.btn_accept_friend, "field 'btnAcceptFriend' and method 'acceptFriend'");
    target.btnAcceptFriend = Utils.castView(view, R.id.btn_accept_friend, "field 'btnAcceptFriend'", CustomTextView.class);
    viewBtnAcceptFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptFriend(p0);
      }
    });
    target.tvRequestInviteFriend = Utils.findRequiredViewAsType(source, R.id.tv_request_invite_friend, "field 'tvRequestInviteFriend'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_deny_friend, "field 'btnDenyFriend' and method 'denyFriend'");
    target.btnDenyFriend = Utils.castView(view, R.id.btn_deny_friend, "field 'btnDenyFriend'", CustomTextView.class);
    viewBtnDenyFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.denyFriend(p0);
      }
    });
    target.viewTouchDisable = Utils.findRequiredViewAsType(source, R.id.view_touch_disable, "field 'viewTouchDisable'", FrameLayout.class);
    target.textViewTalkListBadge = Utils.findRequiredViewAsType(source, R.id.text_view_talk_list_badge, "field 'textViewTalkListBadge'", MaterialBadgeTextView.class);
    // These four buttons get only click handlers. The fragment has no field for them, so each
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.btn_invite_friend, "method 'inviteFriend'");
    viewBtnInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_members, "method 'viewMemberInGroup'");
    viewBtnViewMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMemberInGroup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_leave_group, "method 'leaveGroup'");
    viewBtnLeaveGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveGroup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_group, "method 'editGroupInfo'");
    viewBtnEditGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editGroupInfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailChatFragment target = this.target;
    // target was cleared by the first unbind, so a second call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields leaves it with no references to the bound views.
    target.edtInputMessage = null;
    target.btnOpenCamera = null;
    target.btnOpenGallery = null;
    target.btnSendMessage = null;
    target.rvChat = null;
    target.containerAction = null;
    target.btnAdd = null;
    target.layoutConfirmFriend = null;
    target.layoutOption = null;
    target.btnAcceptFriend = null;
    target.tvRequestInviteFriend = null;
    target.btnDenyFriend = null;
    target.viewTouchDisable = null;
    target.textViewTalkListBadge = null;

    ((TextView) viewEdtInputMessage).removeTextChangedListener(viewEdtInputMessageTextWatcher);
    // The watcher was removed on the line above while both references were still set; they can now
    // be released.
    viewEdtInputMessageTextWatcher = null;
    viewEdtInputMessage = null;
    // Each click listener is cleared before its view reference is dropped, so the views no longer
    // call back into the fragment.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnOpenCamera.setOnClickListener(null);
    viewBtnOpenCamera = null;
    viewBtnOpenGallery.setOnClickListener(null);
    viewBtnOpenGallery = null;
    viewBtnSendMessage.setOnClickListener(null);
    viewBtnSendMessage = null;
    viewBtnInviteFriend.setOnClickListener(null);
    viewBtnInviteFriend = null;
    viewBtnViewMembers.setOnClickListener(null);
    viewBtnViewMembers = null;
    viewBtnLeaveGroup.setOnClickListener(null);
    viewBtnLeaveGroup = null;
    viewBtnEditGroup.setOnClickListener(null);
    viewBtnEditGroup = null;
    viewBtnAcceptFriend.setOnClickListener(null);
    viewBtnAcceptFriend = null;
    viewBtnDenyFriend.setOnClickListener(null);
    viewBtnDenyFriend = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}
