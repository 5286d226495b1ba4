/*
 * Base splash screen. It declares the hooks subclasses implement (data update, failure, restart,
 * view setup and moving on to the root screen) and provides the forced-update dialog. forceUpdate
 * reads the stored update notice for the portal or the event app. If a notice exists, it shows the
 * message with a button that opens the store URL, and cancelling brings the same dialog back.
 */
package jp.co.calsazo.eventos.ui.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.IntentChecker;
import jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity;
import jp.co.calsazo.eventos.db.event.worker.ForceUpdateWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalForceUpdateWorker;
import jp.co.calsazo.eventos.ui.portal.activity.PortalSplashActivity;

abstract public class BaseSplashActivity extends Activity {

    private static final String TAG = BaseSplashActivity.class.getSimpleName();

    /**
     * 3 * 1000 ms = 3000 ms.
     */
    protected static final long MIN_DISPLAY_TIME = 3 * 1000; // 3秒
    protected long startTime;

    // スプラッシュハンドラ
    public class splashHandler implements Runnable {
        public void run() {
            // Lets startRootActivity be passed wherever a Runnable is expected.
            startRootActivity();
        }
    }

    // プログレス
    protected ViewGroup progress;

    protected TextView debugText ;

    // デバッグ表示
    protected String debugBaseText = "";
    protected void setDebugText () {

        debugText = (TextView) findViewById(R.id.debug_text);
    }

    abstract protected void dataUpdateFail();

    abstract protected void updateContents();

    abstract protected void startRootActivity();

    abstract protected void restart();

    abstract protected void initView();



    protected void debugTextBase(String txt) {
    }

    protected void debugTextSub(String txt) {
    }

    protected void startWebView(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Launches only when some activity can handle the VIEW intent; if the launch throws,
        // control also falls through to the error dialog.
        if (IntentChecker.existActivity(this,intent)) {
            try {
                startActivity(intent);
                // After the store opens, the update dialog is shown again, so it is still there
                // when the user returns.
                forceUpdate();
                return;
            } catch ( Exception e) {
                // 開けなかった場合は下のダイアログを表示する
            }
        }

        // This dialog has no buttons and does not call forceUpdate, so the update dialog is not
        // shown again on this path.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.setTitle(getString(R.string.force_update_dialog_failed_to_open_title))
                .setMessage(getString(R.string.force_update_dialog_failed_to_open_message))
                .create();
        dialog.show();
    }


    // 強制アップデートのモーダル
    public void forceUpdate() {
        ForceUpdateEntity forceUpdateEntity;
        // Portal splash screens read the portal update record; every other subclass reads the
        // event one.
        if (this instanceof PortalSplashActivity) {
            forceUpdateEntity = new PortalForceUpdateWorker().get();
        } else {
            forceUpdateEntity = new ForceUpdateWorker().get();
        }

        // A null record means no update is required, so no dialog appears.
        if (forceUpdateEntity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.setMessage(forceUpdateEntity.messages)
                .setPositiveButton(R.string.force_update_dialog_positive_button_caption,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startWebView(forceUpdateEntity.android_store_url);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Back or an outside tap brings the same dialog back; only the store button
                    // leads anywhere.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // ダイアログを再表示する
                        forceUpdate();
                    }
                }).create();
        dialog.show();
    }

}
