/*
 * Provides the shared base for the app's fragments: it inflates the subclass layout, binds
 * optional toolbar views, watches for the soft keyboard, and handles loading dialogs and request
 * errors for presenters through BaseView. onCreateView inflates getLayoutId(), installs the
 * keyboard listener and binds views; onViewCreated then calls setUpData(). onDestroyView hides the
 * dialog, removes the listener, unbinds views and notifies any CallbackFragment. Error dialogs and
 * the loading dialog use parentActivity, which is set only in onAttach.
 */
package tokyo.eventos.evchat.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.feature.profile.ProfileTopFragment;
import tokyo.eventos.evchat.network.BaseResponse;
import tokyo.eventos.evchat.realmdb.RealmManager;
import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.DialogUtils;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Assigned only when the host context is a BaseActivity; otherwise it stays null, and the
     * dialog and error helpers below receive null.
     */
    protected BaseActivity parentActivity;

    /**
     * All four toolbar views are optional, so a layout without these ids leaves them null after
     * binding.
     */
    @BindView(R.id.btn_action_left)
    @Nullable
    protected ImageButton btnActionLeft;

    @BindView(R.id.btn_action_right)
    @Nullable
    protected ImageButton btnActionRight;

    @BindView(R.id.view_line)
    @Nullable
    protected View lineToolbar;

    @BindView(R.id.tv_title_name)
    @Nullable
    protected CustomTextView tvTitleName;

    /**
     * Set in onCreateView and released in onDestroyView, so each created view gets exactly one
     * unbind.
     */
    Unbinder binder;

    /**
     * Built lazily on the first showLoadingDialog call and reused after that.
     */
    public Dialog mProgressDialog;
    /**
     * Never created here; a subclass assigns it, and onDestroy disposes it if it is still live.
     */
    protected CompositeDisposable disposable;

    /**
     * Notified through callbackDoSomething each time this fragment's view is destroyed.
     */
    private CallbackFragment mCallbackFragment;

    protected abstract int getLayoutId();

    /**
     * Called from onViewCreated, after ButterKnife has bound the views, so implementations can use
     * the bound fields.
     */
    protected abstract void setUpData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            parentActivity = (BaseActivity) context;
        }
    }

    public CallbackFragment getCallbackFragment() {
        return mCallbackFragment;
    }

    public void setCallbackFragment(CallbackFragment callbackFragment) {
        this.mCallbackFragment = callbackFragment;
    }

    /**
     * May be null; the layout listener checks it before every call.
     */
    private KeyBoardCallBack keyBoardCallBack;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    public void setCallBackKeyBoard(KeyBoardCallBack keyBoardCallBack){
        this.keyBoardCallBack = keyBoardCallBack;
    }

    /**
     * Final so every subclass keeps this order: inflate the layout, attach the keyboard listener,
     * then bind fields against the inflated view.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setViewContent(inflater, getLayoutId(), container);
        setKeyboardListener(view);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    // Detects the soft keyboard showing or hiding from changes of the visible window height
    private void setKeyboardListener(final View v){
        ViewTreeObserver vto = v.getViewTreeObserver();
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Zero until the first layout pass, so that first pass only records a height and never
            // reports a change.
            private int lastVisibleDecorViewHeight;
            private final Rect windowVisibleDisplayFrame = new Rect();


            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                v.getWindowVisibleDisplayFrame(r);

                v.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                // Example: last height 1800 and new height 1000 gives 1800 > 1150, so SHOW; going
                // back to 1800 gives 1000 + 150 < 1800, so HIDE.
                if(lastVisibleDecorViewHeight != 0){
                    // Changes of 150 pixels or less in either direction are ignored, so small
                    // layout shifts are not reported as keyboard events.
                    int diffHeight = 150;
                    if(lastVisibleDecorViewHeight > visibleDecorViewHeight + diffHeight){
                        Log.d("Keyboard", "SHOW");
                        if(keyBoardCallBack != null)
                            keyBoardCallBack.keyBoardCallBack(true);
                    }else if(lastVisibleDecorViewHeight + diffHeight < visibleDecorViewHeight){
                        Log.d("Keyboard", "HIDE");
                        if(keyBoardCallBack != null)
                            keyBoardCallBack.keyBoardCallBack(false);
                    }
                }
                // Stored on every pass, so each comparison is against the most recent height and
                // not the original one.
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        };
        vto.addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpData();
    }

    private View setViewContent(LayoutInflater inflater, @LayoutRes int layoutId, @Nullable ViewGroup container) {
        // With a null parent, the layout is inflated without parent layout params and is not
        // attached.
        View view = inflater.inflate(layoutId, null, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.log(getClass().getSimpleName(), "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log(getClass().getSimpleName(), "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.log(getClass().getSimpleName(), "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.log(getClass().getSimpleName(), "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.log(getClass().getSimpleName(), "onDestroy");

        // Disposes only when a subclass has created the container and it is not already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any showing loading dialog as the view goes away.
        hideLoadingDialog();
        AppLog.log(getClass().getSimpleName(), "onDestroyView");
        if (keyboardLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = null;
        // Calling unbind a second time on the same binding throws IllegalStateException, so this
        // relies on onCreateView having run first.
        binder.unbind();
        if (mCallbackFragment != null) {
            // Runs after the views are unbound, so the callback cannot use this fragment's bound
            // views.
            mCallbackFragment.callbackDoSomething();
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog(true);
    }

    @Override
    public void showProgressNonCancel() {
        showLoadingDialog(false);
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void onRequestError(BaseResponse baseResponse) {
        hideLoadingDialog();
        // Hides the dialog first, then shows the server error. The local-data path wipes the Realm
        // database, clears the back stack and opens ProfileTopFragment.
        DialogUtils.showDialogError(parentActivity, baseResponse, new DialogUtils.IDeleteDataLocal() {
            @Override
            public void deleteDataLocal() {
                RealmManager.getInstance().removeAllDb(parentActivity);
                parentActivity.resetBackStack();
                parentActivity.replaceFragmentWithoutAdToBackStack(new ProfileTopFragment());
            }
        });
    }

    @Override
    public void onRequestFailure(Throwable throwable) {
        hideLoadingDialog();
        // Network failures offer the same recovery path as server errors: clear local data, reset
        // the stack and return to ProfileTopFragment.
        DialogUtils.showDialogRequestFailure(parentActivity, throwable, () -> {
            RealmManager.getInstance().removeAllDb(parentActivity);
            parentActivity.resetBackStack();
            parentActivity.replaceFragmentWithoutAdToBackStack(new ProfileTopFragment());
        });
    }

    public void showLoadingDialog(boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(parentActivity);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCancelable(isCancelable);
            mProgressDialog.setContentView(R.layout.dialog_loading);

            if (mProgressDialog.getWindow() != null) {
                mProgressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                // On API 21 and above, the centred wrap-content params are applied; below that,
                // only the dim behind the dialog is cleared.
                if (Build.VERSION.SDK_INT >= 21) {
                    mProgressDialog.getWindow().setAttributes(layoutParams);
                } else {
                    mProgressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }

            }

        }
        // Shows the dialog only if it is not already showing and the fragment is visible; a call
        // while hidden builds the dialog but does not show it.
        if (mProgressDialog != null && !mProgressDialog.isShowing() && isVisible()) {
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog has been built or it is not showing.
     */
    public void hideLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            AppLog.log(getClass().getSimpleName(), "dismiss Progress");
            mProgressDialog.dismiss();
        }
    }

    public void internetRequest() {
        DialogUtils.showDialogMessage(parentActivity, getString(R.string.InternetError));
    }

    /**
     * Expects the layout to contain the title and left button. INVISIBLE keeps the button's space
     * in the toolbar, and when the button is shown its click forwards to the activity's back
     * handling.
     */
    public void setupToolBarBasic(String title, boolean isBack) {
        tvTitleName.setText(title);
        if (isBack) {
            btnActionLeft.setVisibility(View.VISIBLE);
            btnActionLeft.setOnClickListener(view -> parentActivity.onBackPressed());
        } else {
            btnActionLeft.setVisibility(View.INVISIBLE);
        }
    }

}
