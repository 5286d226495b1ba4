/*
 * Intent service that, on its worker thread, waits three seconds and then broadcasts the action
 * "TIMER_FINISHED" with the incoming "error_code" extra, which DialogTimerReceiver reads under the
 * same key.
 */
package jp.co.calsazo.eventos.common.error;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import jp.co.calsazo.eventos.common.debug.DebugLog;

public class DialogTimerIntentService extends IntentService {
    private static String TAG = "DialogTimerIntentService";

    private int error_code;

    public DialogTimerIntentService(String name){
        super(name);
    }

    public DialogTimerIntentService() {
        super("DialogTimerIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 処理を3秒間待つ
        SystemClock.sleep(3000);
        // ブロードキャストを送信
        Intent i = new Intent();
        // A missing code is passed on as -1, the same default the receiver and ErrorDialogActivity
        // use.
        i.putExtra("error_code", intent.getIntExtra("error_code", -1));
        DebugLog.d(TAG, "error_code:" + intent.getIntExtra("error_code", -1));
        i.setAction("TIMER_FINISHED");
        sendBroadcast(i);
    }
}
