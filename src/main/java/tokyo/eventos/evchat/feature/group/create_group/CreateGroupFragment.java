/*
 * This screen is both the second step of group creation and the group edit screen: the user names
 * the group, picks an avatar and sees the chosen members in a grid. Edit mode is chosen when
 * EditGroupManager holds a thread. Otherwise Done creates the thread through the presenter;
 * createThreadSuccess then adds the current user plus every listed member by QR code, and
 * addUserSuccess returns to the container and opens the new chat. Avatar picking runs the camera
 * or gallery, then a crop screen that calls back with a path, and that file is compressed before
 * upload. The draft name and image path live in Constants fields, so they survive leaving and
 * reopening this screen.
 */
package tokyo.eventos.evchat.feature.group.create_group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.google.android.material.appbar.AppBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.CallbackFragment;
import tokyo.eventos.evchat.base.OnClickItemListener;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomEditText;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.customview.GlideApp;
import tokyo.eventos.evchat.customview.SingleClickListener;
import tokyo.eventos.evchat.feature.chat.DetailChatFragment;
import tokyo.eventos.evchat.feature.group.adapter.ListAddMemberAdapter;
import tokyo.eventos.evchat.feature.profile.CropImageFragment;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.socketio.MessageService;
import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.Constants;
import tokyo.eventos.evchat.utils.DialogUtils;
import tokyo.eventos.evchat.utils.FragmentUtil;
import tokyo.eventos.evchat.utils.StringUtil;
import tokyo.eventos.evchat.utils.Utils;
import tokyo.eventos.evchat.utils.files.IntentHelper;

public class CreateGroupFragment extends BaseMvpFragment<CreateGroupPresenter> implements OnClickItemListener, CreateGroupView, CallbackFragment {
    @BindView(R.id.btn_text_right)
    CustomButton btnConfirmCreate;
    @BindView(R.id.rv_list_group)
    RecyclerView rvListMember;
    @BindView(R.id.edt_input_group_name)
    CustomEditText edtGroupName;
    @BindView(R.id.tv_count_character)
    CustomTextView tvCountCharactor;
    @BindView(R.id.img_avatar_thread)
    CircleImageView imgAvatarThread;
    @BindView(R.id.header_label)
    CustomTextView headerLabel;
    @BindView(R.id.layout_toolbar)
    AppBarLayout layout_toolbar;
    /**
     * Null while creating, until the server returns the new thread. Once it is set, Done edits
     * instead of creating, and tapping a member removes them on the server.
     */
    private ThreadEntity threadEntity;
    /**
     * File uploaded as the avatar; null means none has been picked. It is replaced by the
     * compressed copy once compression finishes.
     */
    private File imgAvatarFile;
    /**
     * Members shown in the grid and sent as QR codes. It must be non-null when a create succeeds,
     * since getQRCodeUsers iterates it without a check.
     */
    private List<UserEntity> listNewMember;
    private CallBackRemoveMember callBackRemoveMember;
    private Disposable mDisposable = new CompositeDisposable();

    public void setCallBackRemoveMember(CallBackRemoveMember callBackRemoveMember) {
        this.callBackRemoveMember = callBackRemoveMember;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes to that
     * list show here after notifyDataSetChanged.
     */
    public static CreateGroupFragment newInstance(List<UserEntity> arrNewMember) {
        CreateGroupFragment createGroupFragment = new CreateGroupFragment();
        createGroupFragment.listNewMember = arrNewMember;
        return createGroupFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_group;
    }

    @Override
    protected void setUpData() {
        init();
        initData();
    }

    /**
     * Done starts disabled and is enabled only by handleTextChange, once the name has a visible
     * character.
     */
    private void init() {
        setupToolBarBasic(getString(R.string.label_title_create_group_step_2), true);
        btnConfirmCreate.setVisibility(View.VISIBLE);
        btnConfirmCreate.setText(R.string.label_btn_done);
        btnConfirmCreate.setEnabled(false);
        // Restores a draft name and avatar saved by an earlier visit. The avatar path also becomes
        // imgAvatarFile, so it is uploaded without picking the image again.
        if (!Constants.GROUP_NAME_TEMP.isEmpty()) {
            edtGroupName.setText(Constants.GROUP_NAME_TEMP);
        }
        if (!Constants.GROUP_TEMP_IMAGE.isEmpty()) {
            showImage(Constants.GROUP_TEMP_IMAGE);
            AppLog.log("TEMP PATH", Constants.GROUP_TEMP_IMAGE);
            imgAvatarFile = new File(Constants.GROUP_TEMP_IMAGE);
        }
        imgAvatarThread.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(View v) {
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
        });
        // Create or edit is decided by threadEntity. After a successful create threadEntity is
        // set, so a later tap here takes the edit path. Edit passes the thread's current title as
        // subTitle and the trimmed input as the new title; an empty name does nothing.
        btnConfirmCreate.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (!StringUtil.isEmpty(edtGroupName)) {
                    String title = edtGroupName.getText().toString().trim();
                    if (threadEntity != null) {
                        String subTitle = threadEntity.getTitle();
                        mvpPresenter.editThreadChat(threadEntity.getTid(), subTitle, title, imgAvatarFile);
                    } else {
                        mvpPresenter.createThreadChat(title, imgAvatarFile);
                    }
                }
            }
        });
    }

    /**
     * In edit mode this overrides init's toolbar title and shows the stored avatar URL. It also
     * swaps listNewMember for the manager's list, so the newInstance argument is ignored. The grid
     * uses 4 columns.
     */
    private void initData() {
        if (EditGroupManager.getInstance().getThreadEntity() != null) {
            setupToolBarBasic(getString(R.string.label_title_edit_group), true);
            threadEntity = EditGroupManager.getInstance().getThreadEntity();
            edtGroupName.setText(threadEntity.getTitle());
            Utils.loadAvatarRound(imgAvatarThread, threadEntity.getAvatar());
            listNewMember = EditGroupManager.getInstance().getArrNewMember();
        }
        if (listNewMember != null) {
            ListAddMemberAdapter listAddMemberAdapter = new ListAddMemberAdapter(listNewMember, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(parentActivity, 4);
            rvListMember.setLayoutManager(gridLayoutManager);
            rvListMember.setAdapter(listAddMemberAdapter);
        }
    }

    @OnTextChanged(value = R.id.edt_input_group_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void handleTextChange(Editable text) {
        // The counter shows the trimmed length, so "  team  " reads "4/50"; the limit itself is
        // not enforced here.
        String key = edtGroupName.getText().toString().trim();
        tvCountCharactor.setText(String.valueOf(key.length()) + "/50");
        // The loop catches names that survive trim but are whitespace to Character.isWhitespace.
        // For example, a name made only of U+3000 ideographic spaces is left in place by trim,
        // since trim strips only codes up to U+0020, and here it keeps Done disabled.
        if (!key.isEmpty()) {
            boolean b = false;
            for (int i = 0; i < key.length(); i++) {
                if (!Character.isWhitespace(key.charAt(i))) {
                    b = true;
                    break;
                }
            }
            btnConfirmCreate.setEnabled(b);
        } else {
            btnConfirmCreate.setEnabled(false);
        }
        // Saved on every keystroke, so the draft survives navigating away, for example through
        // addMoreMember.
        Constants.GROUP_NAME_TEMP = key;
    }

    @Override
    public void addMoreMember() {
        // Goes back one screen; the draft name and image stay in Constants for the return.
        parentActivity.onBackPressed();
    }

    @Override
    protected CreateGroupPresenter createPresenter() {
        return new CreateGroupPresenter(this);
    }

    @Override
    public void createThreadSuccess(ThreadEntity threadEntity) {
        // Drafts are cleared first so the next group starts empty. Unlike the edit path, the name
        // draft is reset here too.
        Constants.GROUP_NAME_TEMP = "";
        Constants.GROUP_TEMP_IMAGE = "";
        this.threadEntity = threadEntity;
        // The local member and accepted lists start as only the current user before the server add
        // call runs.
        RealmList<UserEntity> userEntities = new RealmList<>();
        userEntities.add(UserManager.getInstance().getUserEntity());
        this.threadEntity.setMembers(userEntities);
        this.threadEntity.setAcceptedMembers(userEntities);
        mvpPresenter.addUserToThread(true, getQRCodeUsers(true), threadEntity.getTid());
    }

    @Override
    public void editThreadSuccess(ThreadEntity threadEntity) {
        Constants.GROUP_TEMP_IMAGE = "";
        FragmentUtil.getInstance().backToFragmentTagInStack(new DetailChatFragment(), parentActivity.getSupportFragmentManager());
    }

    /**
     * Builds the QR code array with the admin first. With two listed members and includeAdmin
     * true, the result has three codes and the current user is at index 0.
     */
    private String[] getQRCodeUsers(boolean includeAdmin) {
        List<String> qrCodes = new ArrayList<>();
        if (includeAdmin) {
            qrCodes.add(UserManager.getInstance().getUserEntity().getQrcode());
        }
        for (UserEntity u : listNewMember) {
            qrCodes.add(u.getQrcode());
        }
        return qrCodes.toArray(new String[0]);
    }

    @Override
    public void addUserSuccess() {
        // Pops back to the container screen first, then pushes the thread onto MessageService's
        // open-detail stream.
        FragmentUtil.getInstance().backToFragmentTagInStack(new EVContainerFragment(), parentActivity.getSupportFragmentManager());
        MessageService.getOpenDetailChat().onNext(threadEntity);
    }

    @Override
    public void onItemClicked(int position) {
        // Server removal happens only once a thread exists; in create mode the member is dropped
        // only through the callback. The fragment never removes the list entry itself; the grid is
        // redrawn after the callback runs.
        if (threadEntity != null) {
            mvpPresenter.removeUserFromThread(new String[]{listNewMember.get(position).getQrcode()}, threadEntity.getTid());
        }
        if (callBackRemoveMember != null) callBackRemoveMember.removeMember(listNewMember.get(position));
        rvListMember.getAdapter().notifyDataSetChanged();
    }

    // Request code 2 comes from the gallery picker, 1 from the camera
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                CropImageFragment cropImageFragment = CropImageFragment.newInstance(data.getData(), true);
                cropImageFragment.setCallbackFragment(this);
                parentActivity.addFragment(cropImageFragment);
            } else if (requestCode == 1) {
                // On M and above, openMyCamera already created imgAvatarFile as the capture
                // target. Below M it is null, and the file is taken from the URI the camera
                // returned.
                if (imgAvatarFile == null) {
                    Uri uriImg = data.getData();
                    imgAvatarFile = IntentHelper.getFileFromUri(parentActivity, uriImg);
                }
                String filePath = imgAvatarFile.getAbsolutePath();
                // Below M the crop screen gets the returned URI; from M on it gets a file URI to
                // the capture target.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    CropImageFragment cropImageFragment = CropImageFragment.newInstance(data.getData(), true);
                    cropImageFragment.setCallbackFragment(this);
                    parentActivity.addFragment(cropImageFragment);
                } else {
                    CropImageFragment cropImageFragment = CropImageFragment.newInstance(Uri.fromFile(new File(filePath)), true);
                    cropImageFragment.setCallbackFragment(this);
                    parentActivity.addFragment(cropImageFragment);
                }
            }
            // Records the path as the draft image before cropping finishes; the compressed path
            // overwrites it later.
            if (imgAvatarFile != null)
                Constants.GROUP_TEMP_IMAGE = imgAvatarFile.getAbsolutePath();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void callBackReturnString(String value) {
        showImage(value);
        compressImage(value);
    }

    private void compressImage(String value) {
        // Compression at quality 80 runs on the IO scheduler, and the result updates imgAvatarFile
        // and the draft path on the main thread. The loading dialog is hidden on both success and
        // error; on error imgAvatarFile keeps its earlier value.
        showLoadingDialog(false);
        File file = new File(value);
        Compressor compressedImage = new Compressor(parentActivity).setQuality(80);
        compressedImage.compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(compressedFile -> {
                    AppLog.log("TempSize", String.valueOf(compressedFile.length()));
                    imgAvatarFile = compressedFile;
                    Constants.GROUP_TEMP_IMAGE = compressedFile.getAbsolutePath();
                    hideLoadingDialog();
                }, throwable -> {
                    hideLoadingDialog();
                    throwable.printStackTrace();
                });
    }

    private void showImage(String path) {
        GlideApp.with(parentActivity)
                .load(path)
                .into(imgAvatarThread);
    }

    private void openMyCamera() {
        // requestEachCombined emits one result, which is granted only if both camera and storage
        // are granted; otherwise nothing happens.
        RxPermissions rxPermissions = new RxPermissions(parentActivity);
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // Below M the camera is started directly and returns its result in the
                        // Intent. From M on, a target file is created first and handed to the
                        // chooser. Both cases use request code 1.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, 1);
                        } else {
                            imgAvatarFile = IntentHelper.createImageFile(null, parentActivity);
                            IntentHelper.chooseFileIntent(getActivity(), 1, imgAvatarFile, false);
                        }
                    }
                }, throwable -> throwable.printStackTrace());
    }

    private void openMyGallery() {
        // Only read access is requested for picking. The chooser gets request code 2 and no target
        // file.
        RxPermissions rxPermissions = new RxPermissions(parentActivity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        IntentHelper.chooseFileIntent(getActivity(), 2, null, false);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }
}
