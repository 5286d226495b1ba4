/*
 * Entry screen for the app's startup. A launch carrying the chat extra skips sign-in and goes
 * straight to the root screen. Otherwise, with a network connection it signs in to Firebase and
 * moves to the portal or event splash screen on success, or shows a blocking retry dialog on
 * failure. Without a connection it moves to the splash screen at once. startRootActivity picks the
 * root or passcode screen from the stored passcode state, and every transition finishes this
 * activity.
 */
package jp.co.calsazo.eventos.ui.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.Badge;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.Firebase;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.eventos.common.util.UserAgentUtil;
import jp.co.calsazo.eventos.db.event.worker.PasscodeWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalPasscodeWorker;
import jp.co.calsazo.eventos.ui.event.activity.EventPasscodeActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventSplashActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalPasscodeActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalSplashActivity;

/**
 *  スタート用アクティビティです。
 *  ログイン実行を内部で行っている為、まずこのクラスを通過します。
 *
 */
public class StartActivity extends BaseActivity {
    private final static String TAG = StartActivity.class.getSimpleName();

    // 起動処理
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //UserAgentを作成する
        UserAgentUtil.create();

        // チャットの情報付きで起動された場合は接続を行わずにそのまま起動させる
        String local_chats = getIntent().getStringExtra ("eventos_chat");
        if ( local_chats != null) {
            // On this path only the badge count is refreshed; no sign-in and no splash screen come
            // before the root screen.
            Badge.getInstance().quantityAcquisition();
            startRootActivity();
            return;
        }


        // Without a connection sign-in is skipped entirely instead of failing, and startup carries
        // on to the splash screen.
        if (NetUtils.isConnected(getApplicationContext())) {
            // Kept as a final local so the anonymous listener can build its dialog on this
            // activity.
            final Activity activity = this;
            Firebase.signIn(new Firebase.SignInListener() {
                @Override
                public void onSuccess(String token) {
                    startNextActivity();
                }

                @Override
                public void onFail() {
                    //通信失敗の場合はエラー画面を表示
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    AlertDialog dialog = builder.setTitle(R.string.common_data_acquisition_failed)
                            .setMessage(R.string.common_data_acquisition_failed_message)
                            .setPositiveButton(R.string.common_connection_error_button_title, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is not cancelable, so retry is the only way out;
                                    // it relaunches StartActivity and finishes this one, repeating
                                    // the whole startup.
                                    restart();
                                }
                            })
                            .setCancelable(false).create();
                    dialog.show();
                }
            });
        } else {
            // 未接続の場合はそのまま次の画面へ遷移
            startNextActivity();
        }
    }

    //ルート画面へ遷移
    protected void startRootActivity() {

        Intent intent;
        // The same rules hold for portal and event apps: with no passcode configured, go to the
        // root screen; with a passcode configured but not logged in, go to the passcode screen;
        // when logged in, go to the root screen. Portal apps use the portal worker and screens,
        // and other apps the event ones.
        if (ApplicationController.getInstance().isPortalApps()) {
            if (!new PortalPasscodeWorker().isPasscode()) {
                // パスコードなし
                intent = new Intent(getApplication(),PortalRootActivity.class);
            } else {
                if (!new PortalPasscodeWorker().isLoggedIn()) {
                    intent = new Intent(getApplication(),PortalPasscodeActivity.class);
                } else {
                    // パスコード必要ありでログイン済み
                    intent = new Intent(getApplication(),PortalRootActivity.class);
                }
            }
        } else {

            if (!new PasscodeWorker().isPasscode()) {
                // パスコードなし
                intent = new Intent(getApplication(), EventRootActivity.class);
            } else {
                if (!new PasscodeWorker().isLoggedIn()) {
                    intent = new Intent(getApplication(),EventPasscodeActivity.class);
                } else {
                    // パスコード必要ありでログイン済み
                    intent = new Intent(getApplication(), EventRootActivity.class);
                }
            }
        }
        startActivity(intent);
        // Finishing keeps the start screen off the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    protected void startNextActivity() {

        Intent intent ;
        // The splash screen for the app type comes next; it is not the root screen, which the
        // splash screen reaches later through its own startRootActivity.
        if (ApplicationController.getInstance().isPortalApps()) {
            intent = new Intent(getApplication(),PortalSplashActivity.class);
        } else {
            DebugLog.d(TAG, "EventSplash startNextActivity");
            intent = new Intent(getApplication(),EventSplashActivity.class);
        }

        startActivity(intent);
        finish();
    }

    protected void restart() {
        // Starts a new instance rather than re-running onCreate here, so startup begins again from
        // a fresh intent without the chat extra.
        Intent intent = new Intent(getApplication(), StartActivity.class);
        startActivity(intent);
        finish();
    }
}
