/*
 * Broadcast receiver that forwards the error code to ErrorDialogActivity by wrapping the launch
 * intent in a PendingIntent and sending it.
 */
package jp.co.calsazo.eventos.common.error;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DialogTimerReceiver extends BroadcastReceiver {
    private static String TAG = "DialogTimerReceiver";

    public void onReceive(Context context, Intent intent){
        // エラーダイアログ画面を起動
        Intent i = new Intent(context, ErrorDialogActivity.class);
        i.putExtra("error_code", intent.getIntExtra("error_code", -1));

        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, i, 0);
        try {
            // If the PendingIntent has been cancelled, send throws and no dialog is shown; the
            // stack trace is printed and the broadcast ends normally.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
