/*
 * Shows another user's profile and the friend actions available on it. setUpData asks the
 * FriendsPresenter for the user by a QR string built from the user's id and qrcode, and the
 * container stays invisible until findUserByQR swaps in the server's UserEntity and showInfoUser
 * renders it. The user's thread decides the flow. With no thread, the request button adds a
 * friend. With a non-friend thread after a scan, it auto-accepts. Otherwise it opens the chat.
 * Deleting a friend goes through a confirm dialog, then the presenter, then removal of the Realm
 * thread and a pop of the back stack.
 */
package tokyo.eventos.evchat.feature.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.CallbackFragment;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.feature.chat.DetailChatFragment;
import tokyo.eventos.evchat.feature.friend.fragment_friend.FriendView;
import tokyo.eventos.evchat.feature.friend.fragment_friend.FriendsPresenter;
import tokyo.eventos.evchat.models.TagEntity;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.realmdb.RealmManager;
import tokyo.eventos.evchat.utils.DialogUtils;
import tokyo.eventos.evchat.utils.Utils;

public class UserProfileFragment extends BaseMvpFragment<FriendsPresenter> implements FriendView,
        CallbackFragment {

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;

    @BindView(R.id.background)
    ImageView imgCover;

    @BindView(R.id.tv_id_user)
    CustomTextView tvUserId;

    @BindView(R.id.tv_name)
    CustomTextView tvName;

    @BindView(R.id.tv_description)
    CustomTextView tvDescription;

    @BindView(R.id.tv_tag)
    CustomTextView tvTag;

    @BindView(R.id.img_qr_Code)
    ImageView imgQrCode;

    @BindView(R.id.container)
    ScrollView container;

    @BindView(R.id.section_avatar)
    RelativeLayout sectionAvatar;

    /**
     * Starts as the user passed to newInstance and is replaced wholesale by the server copy in
     * findUserByQR. The click handlers and presenter callbacks dereference it without a null
     * check, so they rely on it being set.
     */
    private UserEntity userEntity;

    private boolean isHideDelete = false;

    /**
     * When true, a click on a thread that is not yet a friend auto-accepts instead of opening
     * chat. The flag is also forwarded to addNewFriend.
     */
    private boolean isScanQR;

    /**
     * The values are stored straight into the instance fields, and the arguments Bundle is left
     * empty.
     */
    public static UserProfileFragment newInstance(UserEntity userEntity, boolean isScanQR, boolean isHide) {
        Bundle args = new Bundle();
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.userEntity = userEntity;
        fragment.isScanQR = isScanQR;
        fragment.isHideDelete = isHide;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_user;
    }

    @Override
    protected void setUpData() {
        // With no user nothing is requested or shown. With a user, the container stays INVISIBLE
        // until findUserByQR calls showInfoUser.
        if (userEntity != null) {
            container.setVisibility(View.INVISIBLE);
            mvpPresenter.getUserInfoByQRCode(Utils.generateQRCode(userEntity.getId(), userEntity.getQrcode()));
            setupToolBarBasic(getString(R.string.label_title_friend_profile), true);
        }
    }

    private void showInfoUser() {
        container.setVisibility(View.VISIBLE);
        setupToolBarBasic(getString(R.string.label_title_friend_profile), true);
        Utils.loadAvatarRound(imgAvatar, userEntity.getImageURL());
        Utils.loadImageNormalNoCache(imgCover, userEntity.getWallImageURL());
        tvName.setText(userEntity.getName());
        // A null or empty description collapses the view with GONE rather than showing a blank
        // line.
        if (userEntity.getDescription() != null && !userEntity.getDescription().isEmpty()) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(userEntity.getDescription());
        } else {
            tvDescription.setVisibility(View.GONE);
        }
        tvUserId.setText("ID: " + userEntity.getQrcode());
        // Each tag becomes "#tag " so tags "music" and "art" render as "#music #art " with a
        // trailing space, and a null or empty list hides the view.
        if (userEntity.getTags() != null && !userEntity.getTags().isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TagEntity tagEntity : userEntity.getTags()) {
                stringBuilder.append("#").append(tagEntity.getTag()).append(" ");
            }
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(stringBuilder.toString());
        } else {
            tvTag.setVisibility(View.GONE);
        }

        // The button is first made visible with the delete icon, and the checks below hide it
        // again for anyone who is not a friend.
        btnActionRight.setVisibility(View.VISIBLE);
        btnActionRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete_chat));

        // The delete action is only offered to existing friends
        if (userEntity.getThread() != null) {
            if (!userEntity.getThread().isFriend()) {
                btnActionRight.setVisibility(View.INVISIBLE);
            }
        } else {
            btnActionRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * There are three outcomes. With no thread, a friend request is sent. With a non-friend thread
     * that came from a QR scan, the friend is auto-accepted. In every other case, including a
     * non-friend thread not reached by scan, the existing chat opens.
     */
    @OnClick(R.id.btn_req_friend)
    public void onClickRequestFriend() {
        if (userEntity.getThread() != null) {
            if (!userEntity.getThread().isFriend() && isScanQR) {
                mvpPresenter.autoAcceptFriend(userEntity.getQrcode());
            } else {
                openChat();
            }
        } else {
            mvpPresenter.addNewFriend(userEntity.getQrcode(), isScanQR);
        }
    }

    /**
     * Registers this fragment as the chat's callback, so the chat can call callBackReloadData on
     * it.
     */
    private void openChat() {
        DetailChatFragment fragment = DetailChatFragment.newInstance(userEntity.getThread());
        fragment.setCallbackFragment(this);
        parentActivity.addFragment(fragment);
    }

    /**
     * Reached after autoAcceptFriend, which is only issued when a thread exists. The friend flag
     * is set locally before re-rendering so the delete button shows, and then the chat opens.
     */
    @Override
    public void forceAutoAccept() {
        userEntity.getThread().setFriend(true);
        showInfoUser();
        openChat();
    }

    /**
     * Repeats the setUpData query so the profile reflects changes made elsewhere, such as in the
     * chat.
     */
    @Override
    public void callBackReloadData() {
        mvpPresenter.getUserInfoByQRCode(Utils.generateQRCode(userEntity.getId(), userEntity.getQrcode()));
    }

    @Override
    public void findUserByQR(UserEntity userEntity) {
        this.userEntity = userEntity;
        showInfoUser();
    }

    /**
     * The thread is attached before showInfoUser and openChat because both read
     * userEntity.getThread(). The caller is notified before the chat fragment is added.
     */
    @Override
    public void addFriendSuccess(ThreadEntity threadEntity) {
        userEntity.setThread(threadEntity);
        showInfoUser();
        if (getCallbackFragment() != null) {
            getCallbackFragment().callBackAddFriendSuccess(threadEntity);
        }
        openChat();
    }

    /**
     * Nothing is deleted until the user confirms, and a null user at confirm time does nothing.
     */
    @OnClick(R.id.btn_action_right)
    public void onDeleteFriend() {
        DialogUtils.showCustomDialogConfirm(parentActivity, getString(R.string.msg_confirm_remove_friend),
                new DialogUtils.IDialogListener() {
                    @Override
                    public void positiveClick() {
                        if (userEntity != null)
                            mvpPresenter.deleteFriend(userEntity.getQrcode());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected FriendsPresenter createPresenter() {
        return new FriendsPresenter(this);
    }

    @Override
    public void deleteFriendSuccess() {
        // Only a user who has a thread has a local Realm record to drop. The caller is notified
        // before this fragment is popped.
        if (userEntity.getThread() != null) {
            RealmManager.getInstance().removeThread(userEntity.getThread());
        }
        if (getCallbackFragment() != null) {
            getCallbackFragment().callBackRemoveFriend();
        }
        parentActivity.onBackPressed();
    }
}
