package tokyo.eventos.evchat.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.utils.Constants;
import tokyo.eventos.evchat.utils.FragmentUtil;

public class BaseActivity extends AppCompatActivity {

    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evchat);
    }

    protected int getContainerId() {
        return R.id.evchat_container;
    }

    public void addFragment(Fragment fragment) {
        FragmentUtil.getInstance().addFragment(getSupportFragmentManager(), fragment, getContainerId());
    }

    public void replaceFragmentWithoutAdToBackStack(Fragment fragment) {
        FragmentUtil.getInstance().replaceFragmentWithoutAdToBackStack(getSupportFragmentManager(), fragment, getContainerId());
    }

    public void resetBackStack() {
        FragmentUtil.getInstance().resetBackstack(getSupportFragmentManager());
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.dialog_loading);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            }
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.IS_STATE_FOREGROUND = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.IS_STATE_FOREGROUND = false;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Pickers are started from the Activity (IntentHelper.chooseFileIntent): their results go on to the
     * fragment on top, the one that started them. Results of requests a fragment started itself are
     * delivered to that fragment by FragmentActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) != 0) {
            return;
        }
        Fragment top = getTopFragment();
        if (top != null) {
            top.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected Fragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getId() == getContainerId()) {
                return fragment;
            }
        }
        return null;
    }
}
