/*
 * Shows the signed-in user's profile from the UserManager cache, then asks the presenter for fresh
 * data. On success the cache is replaced, a profile-updated event is published and the view is
 * redrawn. The edit button opens RegisterProfileFragment with this fragment as its callback, which
 * leads to a refetch. The scan button requests the camera, launches a QR scan, and passes the
 * scanned text to the presenter; a user found that way opens in UserProfileFragment.
 */
package tokyo.eventos.evchat.feature.profile;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tbruyelle.rxpermissions2.RxPermissions;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.CallbackFragment;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.customview.SingleClickListener;
import tokyo.eventos.evchat.feature.EventLocalPublish;
import tokyo.eventos.evchat.feature.profile.presenter.GetUserInfoPresenter;
import tokyo.eventos.evchat.feature.profile.view.IUserView;
import tokyo.eventos.evchat.feature.qrcode.ScanQRActivity;
import tokyo.eventos.evchat.models.TagEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.Utils;

public class MyProfileFragment extends BaseMvpFragment<GetUserInfoPresenter>
    implements CallbackFragment, IUserView  {
  @BindView(R.id.img_avatar) ImageView imgAvatar;
  @BindView(R.id.background) ImageView imgCover;
  @BindView(R.id.tv_id_user) CustomTextView tvUserId;
  @BindView(R.id.tv_name) CustomTextView tvName;
  @BindView(R.id.tv_description) CustomTextView tvDescription;
  @BindView(R.id.tv_tag) CustomTextView tvTag;
  @BindView(R.id.img_qr_Code) ImageView imgQrCode;
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_profile;
  }

  @Override
  protected void setUpData() {
    initToolbar();
    showData();

    // Assumes a cached user exists; showData checks for null, but this call does not.
    mvpPresenter.getUserInfoById(UserManager.getInstance().getUserEntity().getId());
  }

  private  void showData() {
    // Cleared first, so old tags do not stay on screen when no user is cached.
    tvTag.setText("");

    if (UserManager.getInstance().getUserEntity() != null) {
      UserEntity user = UserManager.getInstance().getUserEntity();
      Utils.loadAvatarRound(imgAvatar, user.getImageURL());
      Utils.loadImageNormalNoCache(imgCover, user.getWallImageURL());

      tvName.setText(user.getName());

      // A null or empty description hides the view instead of showing a blank line.
      if (user.getDescription() == null || user.getDescription().isEmpty()) {
        tvDescription.setVisibility(View.GONE);
      } else {
        tvDescription.setVisibility(View.VISIBLE);
        tvDescription.setText(user.getDescription());
      }

      tvUserId.setText("ID: " + user.getQrcode());

      // The QR content combines the user's id and qrcode, and the bitmap is rendered at size 300.
      String finalQRCode = Utils.generateQRCode(user.getId(), user.getQrcode());
      imgQrCode.setImageBitmap(Utils.createQRCode(finalQRCode, 300));
      AppLog.log("Final ID", (user.getId() + "+" + user.getQrcode()));

      // Tags "music" and "art" become "#music  #art  ", with two spaces after each tag, trailing
      // spaces included; with no tags the view is hidden.
      if (user.getTags() != null && !user.getTags().isEmpty()) {
        StringBuilder strTag = new StringBuilder();
        for (TagEntity tagEntity : user.getTags()) {
          strTag.append("#").append(tagEntity.getTag()).append("  ");
        }

        tvTag.setVisibility(View.VISIBLE);
        tvTag.setText(strTag.toString());
      } else {
        tvTag.setVisibility(View.GONE);
      }
    }
  }

  private void initToolbar() {
    setupToolBarBasic(getString(R.string.label_screen_my_profile), true);
    btnActionRight.setVisibility(View.VISIBLE);
    btnActionRight.setImageResource(R.drawable.icon_edit_profile_chat);

    // Passing this fragment as the callback lets registration call callbackDoSomething when it
    // finishes.
    btnActionRight.setOnClickListener(new SingleClickListener() {
      @Override
      public void onClicked(View v) {
        RegisterProfileFragment fragment = RegisterProfileFragment.newInstance(true);
        fragment.setCallbackFragment(MyProfileFragment.this);
        parentActivity.addFragment(fragment);
      }
    });
  }

  @Override
  public void callbackDoSomething() {
    // Called back from the registration screen; it refetches so the edits show.
    mvpPresenter.getUserInfoById(UserManager.getInstance().getUserEntity().getId());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // parseActivityResult returns null for results that do not come from the scanner, and those go
    // to super. A cancelled scan gives a result with null contents, which is ignored.
    IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    if (scanResult != null) {
      if (scanResult.getContents() != null) {
        mvpPresenter.scanQRCode(scanResult.getContents());
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @OnClick(R.id.btn_scan_qr_code)
  public void onViewClicked() {
    // If the camera permission is denied, nothing happens.
    new RxPermissions(parentActivity).request(Manifest.permission.CAMERA)
        .subscribe(granted -> {
          if (granted) {
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setCaptureActivity(ScanQRActivity.class).initiateScan();
          }
        });
  }

  @Override
  protected GetUserInfoPresenter createPresenter() {
    return new GetUserInfoPresenter(this);
  }

  @Override
  public void getUserInfoSuccess(UserEntity data) {
    // The cache is updated before showData, because showData reads from UserManager.
    UserManager.getInstance().setUserEntity(data);
    EventLocalPublish.getProfileUpdated().onNext(true);
    showData();
  }

  @Override
  public void findUserByQR(UserEntity userEntity) {
    // A null user means the QR matched nobody, and no screen is opened.
    if (userEntity != null) {
      parentActivity.addFragment(UserProfileFragment.newInstance(userEntity, true, false));
    }
  }
}
