/*
 * Splash screen that loads portal contents and then opens the root or passcode screen. With a
 * network connection it runs the portal content updater, whose state callbacks print debug
 * progress and finish with a forced update, the next screen, or failure handling. Offline, it goes
 * on with stored contents, or shows a retry dialog when none are stored. Retry restarts this
 * activity, and when a previous language is saved a cancel button first rolls the language back.
 * startRootActivity enforces a minimum display time measured from onCreate.
 */
package jp.co.calsazo.eventos.ui.portal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.eventos.db.base.EventosDatabase;
import jp.co.calsazo.eventos.db.portal.PortalContentUpdater;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentUpdatedAtWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalForceUpdateWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalPasscodeWorker;
import jp.co.calsazo.eventos.ui.base.activity.BaseSplashActivity;

public class PortalSplashActivity extends BaseSplashActivity {
    private static final String TAG = PortalSplashActivity.class.getSimpleName();

    /*
    OnCreate
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView comes before super.onCreate because requestWindowFeature inside it must run
        // before setContentView.
        initView();
        super.onCreate(savedInstanceState);

        DebugLog.d(TAG, "onCreate");
        // startTime is the reference point for the minimum display time that startRootActivity
        // checks.
        startTime = System.currentTimeMillis();
        EventosDatabase.resetPortalDatabaseObject();

        // The root screen's onStart clears this flag when the app returns to the foreground.
        EVPreference.putAppStartFlag(this.getApplicationContext(), true);

        if (NetUtils.isConnected(getApplicationContext())) {
            updateContents();
        } else {
            PortalContentUpdatedAtWorker worker  = new PortalContentUpdatedAtWorker();
            String setting = worker.get();
            // Offline with nothing stored, the dialog cannot be dismissed. It offers retry, plus a
            // rollback after a language change.
            if (setting.equals("")) {
                //表示するデータなし
                DebugLog.d(TAG, "getUpdateTime is NULL");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.common_connection_error_subtitle)
                        .setMessage(R.string.common_connection_error_message)
                        .setPositiveButton(R.string.common_connection_error_button_title,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        restart();
                                    }
                                }
                        ).setCancelable(false);
                if (EVLanguage.isPortalBeforeLanguageSetting(ApplicationController.getInstance())) {
                    // 変更前の言語がある場合復帰ボタンを表示する
                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rollbackLanguage();
                            restart();
                        }
                    });
                }
                builder.create().show();
            } else {
                // Offline with stored contents, the stored force-update flag chooses between the
                // update prompt and the next screen.
                PortalForceUpdateWorker w = new PortalForceUpdateWorker();
                if (w.isForceUpdate()) {
                    forceUpdate();
                } else {
                    startRootActivity();
                }
            }

        }
    }

    /**
     * Switches back to the language saved before a change and clears the saved value. It does
     * nothing when no value is saved.
     */
    protected void rollbackLanguage() {
        if (EVLanguage.isPortalBeforeLanguageSetting(ApplicationController.getInstance())) {
            // 言語変更画面で切り替え開始されたら旧言語へロールバック
            EVLanguage.setPortalLanguageConfigurationWithTray(this.getApplicationContext(), EVLanguage.getPortalBeforeLanguageSetting(this.getApplicationContext()));
            EVLanguage.resetPortalBeforeLanguageSetting(this.getApplicationContext());
        }
    }

    /*
    Initializing
     */

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_splash);
        progress = (ViewGroup) findViewById(R.id.progress);
        ImageView iv = (ImageView) findViewById(R.id.imageView);
        // The layout's image must be a bitmap drawable, or this cast throws ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
        bd.getBitmap();
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        setDebugText();
    }

    @Override
    protected void updateContents() {
        // Every state prints a debug line, but only FORCE_UPDATE, FINISH_SUCCESS and FINISH_FAILED
        // change where the app goes next.
        PortalContentUpdater updater = new PortalContentUpdater(new PortalContentUpdater.ContentUpdaterListener() {
            @Override
            public void stateUpdate(PortalContentUpdater.State state) {
                switch (state) {
                    case START_GET_FIREBASE:
                        debugTextBase("FireBase取得処理開始");
                        break;
                    case START_GET_LANGUAGE:
                        debugTextBase("利用可能言語を取得");
                        break;
                    case START_GET_UPDATETIME:
                        debugTextBase("コンテンツ更新時間取得");
                        break;
                    case START_GET_USERDATA:
                        debugTextBase("コンテンツ更新");
                        break;
                    case START_IMAGE_DOWNLOAD:
                        debugTextBase("画像ダウンロード");
                        break;
                    case FORCE_UPDATE:
                        debugTextBase("強制アップデート起動");
                        forceUpdate();
                        break;
                    case FINISH_SUCCESS:
                        debugTextBase("FINISH_SUCCESS");
                        startRootActivity();
                        break;
                    case FINISH_FAILED:
                        debugTextBase("FINISH_FAILED");
                        // The spinner is hidden before the failure handling decides whether a
                        // dialog is needed.
                        progress.setVisibility(View.GONE);
                        dataUpdateFail();
                        break;
                }
            }

            @Override
            public void imageDownloaded(String fileName, int size, int num) {
                // For the third of ten images, named a.png, this prints "：[3 / 10]a.png"; num
                // comes before size.
                debugTextSub("：[" + num + " / " + size + "]" + fileName);
            }
        });
        updater.start();
    }

    @Override
    protected void dataUpdateFail() {
        // When a previous language is saved, the dialog shows with retry and rollback. Without
        // one, stored contents let the app go on to the next screen with no dialog, and only an
        // empty store leads to the retry-only dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_data_acquisition_failed)
                .setMessage(R.string.common_data_acquisition_failed_message)
                .setPositiveButton(R.string.common_connection_error_button_title,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                restart();
                            }
                        }
                ).setCancelable(false);

        if (EVLanguage.isPortalBeforeLanguageSetting(ApplicationController.getInstance())) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rollbackLanguage();
                    restart();
                }
            });
        } else {
            PortalContentUpdatedAtWorker worker  = new PortalContentUpdatedAtWorker();
            String setting = worker.get();
            if (!setting.equals("")) {
                //表示するデーがある場合無視する
                startRootActivity();
                return;
            }
        }
        builder.create().show();

    }


    @Override
    public void startRootActivity() {
        long endTime = System.currentTimeMillis();
        long displayTime = MIN_DISPLAY_TIME;
        // When less than MIN_DISPLAY_TIME has passed, a splashHandler is posted with the elapsed
        // time endTime - startTime as its delay. For example, 400 ms after onCreate it is posted
        // with a 400 ms delay.
        if (displayTime > endTime - startTime) {
            Handler handler = new Handler();
            handler.postDelayed(new splashHandler(), endTime - startTime);
        } else {
            // The saved previous language is cleared before leaving, so the root screen's onCreate
            // does not take its language-switch branch.
            EVLanguage.resetPortalBeforeLanguageSetting(getApplicationContext());
            startActivity(nextIntent());
            finish();
        }
    }

    /**
     * Opens the root screen unless a passcode is required and the user is not yet logged in, in
     * which case it opens the passcode screen.
     */
    protected Intent nextIntent() {
        boolean isPasscode = new PortalPasscodeWorker().isPasscode();
        Intent intent;
        if (isPasscode) {
            boolean isLoggedIn = new PortalPasscodeWorker().isLoggedIn();
            if (isLoggedIn) {
                intent = new Intent(getApplication(), PortalRootActivity.class);
            } else {
                intent = new Intent(getApplication(), PortalPasscodeActivity.class);
            }
        } else {
            intent = new Intent(getApplication(), PortalRootActivity.class);
        }
        return intent;
    }

    @Override
    protected void restart() {
        // Starting a fresh splash and finishing this one runs the whole load again from onCreate.
        Intent intent = new Intent(getApplication(), PortalSplashActivity.class);
        startActivity(intent);
        finish();
    }
}
