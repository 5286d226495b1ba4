/*
 * Entry screen with three actions: open profile registration, close the activity, or restore an
 * account from a user ID and backup code typed into a dialog. The presenter checks the code and
 * calls onUserBackupInfo on success. That method dismisses the dialog, stores the user and its
 * UUID, rebuilds the API client, saves the master user, joins the socket thread and replaces this
 * screen with EVContainerFragment.
 */
package tokyo.eventos.evchat.feature.profile;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnClick;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseMvpFragment;
import tokyo.eventos.evchat.base.CallbackFragment;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomEditText;
import tokyo.eventos.evchat.customview.RegexInputFilter;
import tokyo.eventos.evchat.customview.SingleClickListener;
import tokyo.eventos.evchat.feature.backup.BackupPresenter;
import tokyo.eventos.evchat.feature.backup.IBackupView;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;
import tokyo.eventos.evchat.models.UserEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.network.ApiClient;
import tokyo.eventos.evchat.realmdb.RealmManager;
import tokyo.eventos.evchat.socketio.SocketConnections;
import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.Constants;
import tokyo.eventos.evchat.utils.DialogUtils;

public class ProfileTopFragment extends BaseMvpFragment<BackupPresenter>
    implements CallbackFragment, IBackupView {
    @BindView(R.id.btn_register_profile) CustomButton btnRegisterProfile;
    @BindView(R.id.btn_form_backup_code) CustomButton btnFormBackupCode;
    /**
     * Kept in a field so onUserBackupInfo can dismiss it; each opening of the form creates a new
     * dialog.
     */
    private Dialog customDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_top;
    }

    @OnClick(R.id.btn_register_profile)
    public void onViewClicked() {
        RegisterProfileFragment fragment = new RegisterProfileFragment();
        // Registering this fragment as the callback lets registration report back here.
        fragment.setCallbackFragment(this);
        parentActivity.addFragment(fragment);
    }

    @Override
    protected void setUpData() {

    }

    @OnClick(R.id.btn_action_close)
    public void closeProfileTop() {
        parentActivity.finish();
    }

    @OnClick(R.id.btn_form_backup_code)
    public void onpenFormBackup() {
        customDialog = new Dialog(parentActivity);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialog_input_backup_code);
        // Taps outside do not close the dialog; only Cancel or a successful restore closes it.
        customDialog.setCanceledOnTouchOutside(false);
        if (customDialog.getWindow() != null) {
            customDialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        CustomButton btnValidateBackup = customDialog.findViewById(R.id.btn_validate_backup);
        CustomButton btnCancel = customDialog.findViewById(R.id.btn_cancel);
        CustomEditText edtIdUser = customDialog.findViewById(R.id.edt_input_id);
        CustomEditText edtBackupCode = customDialog.findViewById(R.id.edt_input_backup);
        // Both fields pass through RegexInputFilter; the ID is capped at 15 characters and the
        // backup code at 16.
        edtIdUser.setFilters(new InputFilter[]{new RegexInputFilter(),
            new InputFilter.LengthFilter(15)});

        edtBackupCode.setFilters(new InputFilter[]{new RegexInputFilter(),
                new InputFilter.LengthFilter(16)});

        btnCancel.setOnClickListener(view -> customDialog.dismiss());

        btnValidateBackup.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClicked(View v) {
                String strUserID = edtIdUser.getText().toString();
                String strBackupCode = edtBackupCode.getText().toString();

                // The ID is checked before the code, so only one validation message appears at a
                // time.
                if (strUserID.isEmpty()) {
                    DialogUtils.showDialogMessage(parentActivity,
                        getString(R.string.msg_validate_id_backup));
                } else if (strBackupCode.isEmpty()) {
                    DialogUtils.showDialogMessage(parentActivity,
                        getString(R.string.msg_validate_code_backup));
                } else {
                    validateBackupCode(strUserID, strBackupCode);
                }
            }

            private void validateBackupCode(String strUserID, String strBackupCode) {
                mvpPresenter.backUpUserInfo(strUserID, strBackupCode);
            }
        });

        customDialog.show();
    }

    @Override
    protected BackupPresenter createPresenter() {
        return new BackupPresenter(this);
    }

    @Override
    public void onUserBackupInfo(UserEntity userEntity) {
        // Assumes the backup dialog was opened in this fragment, since customDialog is only
        // created there.
        customDialog.dismiss();
        AppLog.log("onUserBackupInfo", userEntity.toString());
        UserManager.getInstance().setUserEntity(userEntity);
        // The global UUID is set before refreshRetrofit, so the rebuilt client is created after
        // the UUID changes.
        Constants.UUID = userEntity.getUuid();
        ApiClient.getInstance().refreshRetrofit();
        RealmManager.getInstance().saveMasterUser();

        //Join Socket
        SocketConnections.getInstance(parentActivity).joinMyThread();

        // The restored session now leads to the main container, which replaces this screen.
        parentActivity.replaceFragmentWithoutAdToBackStack(new EVContainerFragment());
    }
}
