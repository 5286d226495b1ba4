/*
 * Shows and hides the soft keyboard for a view. When the context is a BaseActivity, it also tells
 * that activity through keyboardDisplayLayout whether the keyboard is shown. hide clears focus and
 * asks InputMethodManager to hide input from the view's window. show posts its request through a
 * Handler so it can run after a delay. initHidden sets the window's soft input mode to keep the
 * keyboard hidden.
 */
package jp.co.calsazo.eventos.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

/**
 * キーボード表示制御.
 */
public class KeyboardUtil {

    /**
     * キーボードを終了する.
     *
     * @param context　　Activity  or Context
     * @param edit       EditTextView
     */
    public static void hide(final Context context, final View edit) {
        // With a null view no hide request is sent, yet a BaseActivity is still told the keyboard
        // is gone.
        if (edit != null) {
            // フォーカスを外す(完了ボタンを機能させる為)
            edit.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up when the user opened it explicitly with
            // force.
            inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).keyboardDisplayLayout(false);
        }
    }

    public static void hide(final BaseActivity activity) {
        // getCurrentFocus returns null when no view has focus; hide then skips the input manager
        // and only updates the layout.
        hide(activity, activity.getCurrentFocus());
    }

    public static void initHidden(Activity activity) {
        // The two hidden-state flags are ORed into a single soft input mode value.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
    }

    public static void show(final Context context, final EditText edit) {
        // Even a zero delay goes through Handler.postDelayed, so the request runs after the
        // current message finishes rather than at once.
        show(context, edit, 0);
    }

    /**
     * キーボードを表示する.
     *
     * @param context  Activity or Context
     * @param edit     EditTextView
     * @param millis   指定時間後に表示する
     */
    public static void show(final Context context, final EditText edit, int millis) {

        // 遅延実行
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT marks the request as not forced by the user, so a later
                    // HIDE_NOT_ALWAYS request can close the keyboard again.
                    inputMethodManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }

                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).keyboardDisplayLayout(true);
                }
            }
        };

        // 指定時間後に表示する
        new Handler().postDelayed(runnable, millis);
    }
}
