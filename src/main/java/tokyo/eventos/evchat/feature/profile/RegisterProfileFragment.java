/*
 * Lets a user create a chat profile or edit the existing one: name, ID, description, tags, backup
 * code, avatar and cover image. setUpData fills and wires the form. Picking an image runs a chain:
 * a source dialog, a permission request, a camera or gallery activity, onActivityResult, a crop
 * fragment, then callBackReturnString, which shows the cropped image and compresses it into
 * imgFileAvatar or imgFileCover. isSelectAvatar, set by whichever image was tapped, decides which
 * of those two files that chain writes. The button validates tags and backup code and hands
 * everything to the presenter, whose success callbacks store the user and leave the screen;
 * onDestroy then tells the calling fragment whether the profile changed.
 */
package tokyo.eventos.evchat.feature.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.CallbackFragment;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomEditText;
import tokyo.eventos.evchat.customview.GlideApp;
import tokyo.eventos.evchat.customview.RegexInputFilter;
import tokyo.eventos.evchat.customview.SingleClickListener;
import tokyo.eventos.evchat.feature.EventLocalPublish;
import tokyo.eventos.evchat.feature.profile.presenter.RegisterPresenter;
import tokyo.eventos.evchat.feature.profile.view.IRegisterView;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;
import tokyo.eventos.evchat.models.ChatSegment;
import tokyo.eventos.evchat.models.TagEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.network.ApiClient;
import tokyo.eventos.evchat.realmdb.RealmManager;
import tokyo.eventos.evchat.socketio.SocketConnections;
import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.Constants;
import tokyo.eventos.evchat.utils.DialogUtils;
import tokyo.eventos.evchat.utils.StringUtil;
import tokyo.eventos.evchat.utils.Utils;
import tokyo.eventos.evchat.utils.files.IntentHelper;

/**
 * Serves as the view that RegisterPresenter reports back to through registerSuccess and
 * editProfileSuccess, and as the callback registered with CropImageFragment through
 * callBackReturnString.
 */
public class RegisterProfileFragment extends BaseMvpFragment<RegisterPresenter> implements IRegisterView, CallbackFragment {

    @BindView(R.id.background)
    ImageView imgBackgroundCover;

    @BindView(R.id.img_select_cover)
    ImageView imgSelectCover;

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;

    @BindView(R.id.img_small_camera)
    ImageView imgSmallCamera;

    @BindView(R.id.edt_input_name)
    CustomEditText edtInputName;

    @BindView(R.id.edt_input_description)
    CustomEditText edtInputDescreption;

    @BindView(R.id.edt_input_id)
    CustomEditText edtInputId;

    @BindView(R.id.edt_input_tag)
    CustomEditText edtInputTag;

    @BindView(R.id.edt_input_backup)
    CustomEditText edtInputBackup;

    @BindView(R.id.checkbox_show_backup)
    CheckBox checkBoxShowBackup;

    @BindView(R.id.btn_register_profile)
    CustomButton btnRegisterProfile;


    /**
     * Must stay unchanged until compressImage finishes, because the camera result, the crop
     * callback, the preview and the compression all read it to decide which image they belong to.
     */
    private boolean isSelectAvatar;//true: avatar, false: cover
    /**
     * These two hold the image files passed to the presenter; null means no new image was chosen.
     * A camera pick first sets one to the freshly created capture file, and compressImage later
     * replaces it with the compressed copy.
     */
    private File imgFileAvatar;
    private File imgFileCover;

    private Disposable mDisposable = new CompositeDisposable();
    private boolean isEditProfile;
    /**
     * Set only by editProfileSuccess; onDestroy reads it to choose which callback the calling
     * fragment receives.
     */
    private boolean isProfileUpdated;


    /**
     * The flag is stored in the arguments as well as on the instance, because only the arguments
     * survive when the system recreates the fragment; setUpData reads it back from there.
     */
    public static RegisterProfileFragment newInstance(boolean isEditProfile) {
        RegisterProfileFragment instance = new RegisterProfileFragment();
        instance.isEditProfile = isEditProfile;
        Bundle args = new Bundle();
        args.putBoolean("isEditProfile", isEditProfile);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_profile;
    }

    @Override
    protected void setUpData() {
        // If the key is absent, the value already in the field is kept as the default.
        if (getArguments() != null) {
            isEditProfile = getArguments().getBoolean("isEditProfile", isEditProfile);
        }

        if (isEditProfile) {
            setupToolBarBasic(getString(R.string.label_title_screen_edit_profile), true);
            btnRegisterProfile.setText(getString(R.string.label_btn_update_profile));
        } else {
            setupToolBarBasic(getString(R.string.label_title_screen_register_profile), true);
        }

        // The ID accepts at most 15 characters and the backup code at most 16, and both must also
        // pass RegexInputFilter; the 16 matches the upper bound that updateProfile and
        // registerProfile check again.
        edtInputId.setFilters(new InputFilter[]{
                new RegexInputFilter(),
                new InputFilter.LengthFilter(15)
        });

        edtInputBackup.setFilters(new InputFilter[]{
                new RegexInputFilter(),
                new InputFilter.LengthFilter(16)
        });

        checkBoxShowBackup.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(parentActivity, R.color.color_blue_main)));
        // Switches the backup code between plain and masked display and puts the cursor back at
        // the end of the text after each switch.
        checkBoxShowBackup.setOnCheckedChangeListener((buttonView, isShowText) -> {
            if (isShowText) {
                edtInputBackup.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edtInputBackup.setSelection(edtInputBackup.getText().length());
            } else {
                edtInputBackup.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edtInputBackup.setSelection(edtInputBackup.getText().length());
            }
        });

        imgSelectCover.setVisibility(View.VISIBLE);
        imgSmallCamera.setVisibility(View.VISIBLE);

        // In edit mode the form is filled from the stored user. The ID field is disabled so the ID
        // cannot be changed here, but editProfile still reads and sends it.
        if (isEditProfile) {
            UserEntity userEntity = UserManager.getInstance().getUserEntity();
            Utils.loadAvatarRound(imgAvatar, userEntity.getImageURL());
            Utils.loadImageNormalNoCache(imgBackgroundCover, userEntity.getWallImageURL());

            edtInputId.setText(userEntity.getQrcode());
            edtInputId.setClickable(false);
            edtInputId.setEnabled(false);

            edtInputDescreption.setText(userEntity.getDescription());
            edtInputName.setText(userEntity.getName());

            // Each tag is followed by a space, so [a, b] becomes "a b ", the same space-separated
            // form that updateProfile splits again.
            if (userEntity.getTags() != null && !userEntity.getTags().isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (TagEntity tag : userEntity.getTags()) {
                    builder.append(tag.getTag());
                    builder.append(" ");
                }
                edtInputTag.setText(builder.toString());
            }

            if (userEntity.getBackupCode() != null && !userEntity.getBackupCode().isEmpty()) {
                edtInputBackup.setText(userEntity.getBackupCode());
                checkBoxShowBackup.setChecked(false);
            }

        }

        // Each image tap records which image is being chosen before the dialog opens, since every
        // later step of the pick reads that choice.
        imgAvatar.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(View v) {
                isSelectAvatar = true;
                openPopupSelectImage();
            }
        });

        imgSelectCover.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(View v) {
                isSelectAvatar = false;
                openPopupSelectImage();
            }
        });

        // One button serves both modes and calls updateProfile or registerProfile depending on
        // isEditProfile.
        btnRegisterProfile.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (isEditProfile) {
                    updateProfile();
                } else {
                    registerProfile();
                }
            }
        });

    }

    private void openPopupSelectImage() {
        DialogUtils.showSelectImageOption(parentActivity, new DialogUtils.ISelectImageListener() {
            @Override
            public void openGallery() {
                openMyGallery();
            }

            @Override
            public void openCamera() {
                openMyCamera();
            }
        });
    }

    /**
     * Runs on every change to the name or ID field. The button is enabled only when neither field
     * is empty according to StringUtil.isEmpty and the name contains at least one non-whitespace
     * character. For example, name "  " with ID "abc" leaves it disabled.
     */
    @OnTextChanged({R.id.edt_input_name, R.id.edt_input_id})
    protected void handleTextChange(Editable text) {
        if (StringUtil.isEmpty(edtInputId) || StringUtil.isEmpty(edtInputName)) {
            btnRegisterProfile.setEnabled(false);
        } else {
            String namePre = edtInputName.getText().toString();
            boolean bEnable = false;
            // Stops at the first non-whitespace character, since one is enough to enable the
            // button.
            for (int i = 0; i < namePre.length(); i++) {
                if (!Character.isWhitespace(namePre.charAt(i))) {
                    bEnable = true;
                    break;
                }
            }
            btnRegisterProfile.setEnabled(bEnable);
        }
    }

    private void updateProfile() {
        String tagInput = edtInputTag.getText().toString().replaceAll("#", "");
        tagInput = tagInput.replaceAll("　", " ");
        tagInput = tagInput.trim();
        String[] tagStrs = tagInput.split(" ");
        List<String> tagString = new ArrayList<>();
        boolean isValidateSuccess = true;
        boolean isTagValid = true;
        for (String tag : tagStrs) {
            if (!tag.isEmpty()) {
                // A tag longer than 255 characters ends the scan and blocks submission; tags
                // before it are already in the list but are never sent.
                if (tag.length() > 255) {
                    isTagValid = false;
                    break;
                }
                tagString.add(tag);
            }
        }
        String id = edtInputId.getText().toString().trim();
        String backupId = edtInputBackup.getText().toString().trim();
        // After trimming, the backup code must be empty or 6 to 16 characters long: "abc" (3)
        // fails and "" passes. When both checks fail, only this message is shown and the tag error
        // is not.
        if ((!backupId.isEmpty() && backupId.length() < 6) || backupId.length() > 16) {
            isValidateSuccess = false;
            DialogUtils.showDialogMessage(parentActivity, getString(R.string.msg_validate_backup_size));
        }
        if (isValidateSuccess) {
            if (!isTagValid) {
                DialogUtils.showDialogMessage(parentActivity, getString(R.string.msg_tag_max_255));
            } else {
                // Name and description are trimmed, and either image file may be null when no new
                // image was picked.
                mvpPresenter.editProfile(id, edtInputName.getText().toString().trim(),
                        edtInputDescreption.getText().toString().trim(),
                        tagString.toArray(new String[]{}), backupId,
                        imgFileAvatar, imgFileCover);
            }
        }

    }

    /**
     * Parses tags and validates the backup code exactly as updateProfile does, but creates a new
     * account by calling registerAccount with ChatSegment.USER_IDENTIFY_CODE.
     */
    private void registerProfile() {
        String tagInput = edtInputTag.getText().toString().replaceAll("#", "");
        tagInput = tagInput.replaceAll("　", " ");
        tagInput = tagInput.trim();
        String[] tagStrs = tagInput.split(" ");
        List<String> tagString = new ArrayList<>();
        boolean isValidateSuccess = true;
        boolean isTagValid = true;
        for (String tag : tagStrs) {
            if (!tag.isEmpty()) {
                if (tag.length() > 255) {
                    isTagValid = false;
                    break;
                }
                tagString.add(tag);
            }
        }
        String id = edtInputId.getText().toString().trim();
        String backupId = edtInputBackup.getText().toString().trim();
        if ((!backupId.isEmpty() && backupId.length() < 6) || backupId.length() > 16) {
            isValidateSuccess = false;
            DialogUtils.showDialogMessage(parentActivity, getString(R.string.msg_validate_backup_size));
        }
        if (isValidateSuccess) {
            if (!isTagValid) {
                DialogUtils.showDialogMessage(parentActivity, getString(R.string.msg_tag_max_255));
            } else {
                mvpPresenter.registerAccount(ChatSegment.USER_IDENTIFY_CODE, id, edtInputName.getText().toString().trim(),
                        edtInputDescreption.getText().toString().trim(),
                        tagString.toArray(new String[]{}), backupId,
                        imgFileAvatar, imgFileCover);
            }
        }

    }

    /**
     * Handles the results of the activities started by openMyGallery and openMyCamera; any result
     * other than RESULT_OK is not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 2: picked from gallery, 1: taken with camera
            if (requestCode == 2) {
                // A gallery pick goes straight to cropping, using the URI the result carries.
                CropImageFragment cropImageFragment = CropImageFragment.newInstance(data.getData(), isSelectAvatar);
                cropImageFragment.setCallbackFragment(this);
                parentActivity.addFragment(cropImageFragment);
            } else if (requestCode == 1) {
                Uri outputUri;
                String outputPath;
                // If no capture file was created before the camera started, the file is taken from
                // the URI the result carries instead.
                if (isSelectAvatar) {
                    if (imgFileAvatar == null) {
                        outputUri = data.getData();
                        imgFileAvatar = IntentHelper.getFileFromUri(parentActivity, outputUri);
                    }
                    outputPath = imgFileAvatar.getAbsolutePath();
                } else {
                    if (imgFileCover == null) {
                        outputUri = data.getData();
                        imgFileCover = IntentHelper.getFileFromUri(parentActivity, outputUri);
                    }
                    outputPath = imgFileCover.getAbsolutePath();
                }

                // Below Android 6.0 the camera was started with a plain capture intent, so
                // cropping uses the URI from the result; from 6.0 on it uses the file that
                // chooseFileIntent was given.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    CropImageFragment cropImageFragment = CropImageFragment.newInstance(data.getData(), isSelectAvatar);
                    cropImageFragment.setCallbackFragment(this);
                    parentActivity.addFragment(cropImageFragment);
                } else {
                    CropImageFragment cropImageFragment = CropImageFragment.newInstance(Uri.fromFile(new File(outputPath)), isSelectAvatar);
                    cropImageFragment.setCallbackFragment(this);
                    parentActivity.addFragment(cropImageFragment);
                }

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the cropped image right away, but the file that will be uploaded is replaced only once
     * compression completes.
     */
    @Override
    public void callBackReturnString(String output) {

        showImage(output);
        compressImage(output);
    }

    /**
     * Compresses the cropped image at quality 80 on an IO thread and delivers the result on the
     * main thread, where it replaces the avatar or cover file according to isSelectAvatar. The
     * loading dialog stays up until compression succeeds or fails; on failure the previous file is
     * kept.
     */
    private void compressImage(String output) {
        showLoadingDialog(false);
        File cropFile = new File(output);
        new Compressor(parentActivity)
                .setQuality(80)
                .compressToFileAsFlowable(cropFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    AppLog.log("TempSize", String.valueOf(file.length()));
                    if (isSelectAvatar) {
                        imgFileAvatar = file;
                    } else {
                        imgFileCover = file;
                    }
                    hideLoadingDialog();
                }, throwable -> {
                    hideLoadingDialog();
                    throwable.printStackTrace();
                });
    }

    /**
     * The avatar is circle-cropped and falls back to the default profile icon while loading and on
     * error; the cover is loaded with no options.
     */
    private void showImage(String output) {
        if (isSelectAvatar) {
            GlideApp.with(parentActivity)
                    .load(output)
                    .apply(new RequestOptions()
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.drawable.icon_profile_m_chat)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .error(R.drawable.icon_profile_m_chat)
                    .into(imgAvatar);
        } else {
            GlideApp.with(parentActivity)
                    .load(output)
                    .into(imgBackgroundCover);
        }
    }

    /**
     * Requests camera and storage permissions together, and nothing happens unless both are
     * granted. The capture file is created before the camera starts, and the result comes back to
     * onActivityResult with request code 1.
     */
    private void openMyCamera() {
        RxPermissions rxPermissions = new RxPermissions(parentActivity);
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        if (isSelectAvatar) {
                            imgFileAvatar = IntentHelper.createImageFile(null, parentActivity);
                        } else {
                            imgFileCover = IntentHelper.createImageFile(null, parentActivity);
                        }
                        if (isSelectAvatar) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 1);
                            } else {
                                IntentHelper.chooseFileIntent(getActivity(), 1, imgFileAvatar, false);
                            }
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 1);
                            } else {
                                IntentHelper.chooseFileIntent(getActivity(), 1, imgFileCover, false);
                            }
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });

    }

    /**
     * Needs only storage read permission; no target file is passed, and the result comes back to
     * onActivityResult with request code 2.
     */
    private void openMyGallery() {
        RxPermissions rxPermissions = new RxPermissions(parentActivity);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        IntentHelper.chooseFileIntent(getActivity(), 2, null, false);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }


    /**
     * Reports to the fragment that opened this screen: callbackDoSomething after a successful
     * edit, and callBackPopStackFragment in every other case, including after registration or when
     * leaving without saving.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
        if (getCallbackFragment() != null) {
            if (isProfileUpdated) {
                getCallbackFragment().callbackDoSomething();
            } else {
                getCallbackFragment().callBackPopStackFragment();
            }
        }

    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    /**
     * In this order, stores the new user, makes its UUID the global value, refreshes the API
     * client, saves the user locally and joins the user's socket thread, and only then shows the
     * confirmation.
     */
    @Override
    public void registerSuccess(UserEntity user) {
        AppLog.log("registerSuccess", user.toString());
        UserManager.getInstance().setUserEntity(user);
        Constants.UUID = user.getUuid();
        ApiClient.getInstance().refreshRetrofit();
        RealmManager.getInstance().saveMasterUser();
        SocketConnections.getInstance(parentActivity).joinMyThread();

        DialogUtils.showDialogOneAction(parentActivity, getString(R.string.msg_register_profile_success), new DialogUtils.IDialogListener() {
            @Override
            public void positiveClick() {
                // Leaves this screen first, then replaces the current fragment with
                // EVContainerFragment without adding it to the back stack.
                parentActivity.onBackPressed();
                parentActivity.replaceFragmentWithoutAdToBackStack(new EVContainerFragment());
            }
        });
    }

    /**
     * Notifies local subscribers through EventLocalPublish and sets isProfileUpdated before
     * leaving, so that onDestroy sends callbackDoSomething.
     */
    @Override
    public void editProfileSuccess(UserEntity user) {
        AppLog.log("editProfileSuccess", user.toString());
        UserManager.getInstance().setUserEntity(user);
        EventLocalPublish.getProfileUpdated().onNext(true);
        isProfileUpdated = true;
        parentActivity.onBackPressed();
    }
}
