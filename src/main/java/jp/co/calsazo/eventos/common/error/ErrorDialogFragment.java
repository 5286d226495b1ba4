/*
 * Dialog fragment that shows an error alert whose text comes from Error.Type for the code in its
 * arguments. Pressing OK starts EventSplashActivity in a new task and then kills the current
 * process, so the app starts again from its splash screen. When the fragment stops, it finishes
 * its host activity so the otherwise empty host does not stay open.
 */
package jp.co.calsazo.eventos.common.error;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.ui.event.activity.EventSplashActivity;

public class ErrorDialogFragment extends DialogFragment {
    private static String TAG = "ErrorDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ビルダーのインスタンスの作成
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // ダイアログタイトルの作成
        String title = "エラー";

        // ダイアログ本文の作成
        int error_code = getArguments().getInt("error_code");
        // getInt returns 0 when no "error_code" argument was set, so getType receives 0 in that
        // case.
        String message = Error.Type.getType(error_code).getMessage();

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // 起動しているアプリを再起動
                        Intent intent = new Intent(ApplicationController.getInstance(), EventSplashActivity.class);
                        // The launch goes through the application context rather than an activity,
                        // which is why FLAG_ACTIVITY_NEW_TASK is needed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The start request is made before killProcess, so it has already reached
                        // the system when the process ends.
                        ApplicationController.getInstance().startActivity(intent);
                        // プロセス終了
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });

        return dialog.create();
    }

    public void onStop() {
        super.onStop();
        // フラグメントがバックグラウンドに行った時にアクティビティを終了させる
        getActivity().finish();
    }
}
