/*
 * Drives the event splash screen: onCreate sets the layout, drops stale content databases, records
 * startTime and the app-start flag, then either runs EventContentUpdater when online or, when
 * offline, picks a retry dialog, the force-update path or the next screen depending on whether
 * content was ever loaded. The updater reports through a listener that writes debug text and, on
 * success, failure or force update, hands control to startRootActivity, dataUpdateFail or
 * forceUpdate. startRootActivity holds non-portal apps on the splash until MIN_DISPLAY_TIME has
 * passed, records the browsed event, clears the static async references and opens the root or
 * passcode screen. restart relaunches this activity, and the back key cancels the shared async
 * work before finishing.
 */
package jp.co.calsazo.eventos.ui.event.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.EventCleaner;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.handler.TweetMarqueeTimerHandler;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.eventos.db.base.EventosDatabase;
import jp.co.calsazo.eventos.db.event.EventContentUpdater;
import jp.co.calsazo.eventos.db.event.worker.ContentUpdatedAtWorker;
import jp.co.calsazo.eventos.db.event.worker.ForceUpdateWorker;
import jp.co.calsazo.eventos.db.event.worker.PasscodeWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalBrowseEventEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalBrowseEventWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalWorker;
import jp.co.calsazo.eventos.ui.base.activity.BaseSplashActivity;

public class EventSplashActivity extends BaseSplashActivity {

    private static final String TAG = EventSplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // レイアウトは super.onCreate より先にセットする
        initView();

        super.onCreate(savedInstanceState);

        DebugLog.d(TAG,"onCreate");

        // 現在のデータベース名と異なるコンテンツDBを削除する
        EventosDatabase.deletionDueDifferenceContentDatabase(EVPreference.getCurrentDatabaseName(getApplicationContext()));

        // スプラッシュ画面を表示しているタイマーを開始する
        startTime = System.currentTimeMillis();

        // データベースにアクセスする前にデータベースのオブジェクトを取得、もしくは生成する
        EventosDatabase.resetEventDatabaseObject();

        // アプリ立ち上げフラグを立てる
        EVPreference.putAppStartFlag(getApplicationContext(), true);

        // すべての処理の開始はここ
        if(NetUtils.isConnected(getApplicationContext())){
            // ネットワークに接続している場合はコンテンツ更新を開始する
            updateContents();
        }else{
            // ネットワークに接続していない場合

            // コンテンツの更新日時を取得し、一度もロードされていなかった場合
            ContentUpdatedAtWorker contentUpdatedAtWorker = new ContentUpdatedAtWorker();
            // An empty update time from ContentUpdatedAtWorker means no content has ever been
            // loaded, so there is nothing to show offline and only a dialog is offered.
            if (contentUpdatedAtWorker.get().equals("")) {
                AlertDialog.Builder dialogBuilder;
                // setCancelable(false) keeps back and outside touches from dismissing the dialog,
                // so the user has to pick one of its buttons to move on.
                dialogBuilder = new AlertDialog.Builder(this)
                        .setTitle(R.string.common_connection_error_subtitle)
                        .setMessage(R.string.common_connection_error_message)
                        .setPositiveButton(R.string.common_connection_error_button_title, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Relaunching the splash runs onCreate again from the start,
                                // including the connectivity check.
                                restart();
                            }
                        }).setCancelable(false);

                // 設定前
                if (EVLanguage.isBeforeLanguageSetting(ApplicationController.getInstance())) {
                    // While a previous language is still pending, cancel puts that language back
                    // before restarting, so the splash reloads in the language that was in use
                    // before.
                    dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rollbackLanguage();
                            restart();
                        }
                    });
                // 設定後
                }else{
                    // After language setting, only portal apps get a cancel button that closes the
                    // screen; other apps get the retry button alone.
                    if(ApplicationController.getInstance().isPortalApps()){
                        dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }
                }
                dialogBuilder.create().show();
            } else {
                // 一度でもコンテンツが読み込まれている場合は
                ForceUpdateWorker forceUpdateWorker = new ForceUpdateWorker();
                // Offline with content already loaded, ForceUpdateWorker alone decides between the
                // force-update screen and the normal next screen.
                if (forceUpdateWorker.isForceUpdate()) {
                    // 強制アップデート画面へ遷移
                    forceUpdate();
                } else {
                    startRootActivity();
                }
            }
        }
    }

    /**
     * Acts only when a previous language is pending: it is applied again through
     * setLanguageConfigurationWithTray and then cleared, so a second call does nothing.
     */
    protected void rollbackLanguage(){
        if(EVLanguage.isBeforeLanguageSetting(ApplicationController.getInstance())){
            EVLanguage.setLanguageConfigurationWithTray(getApplicationContext(), EVLanguage.getBeforeLanguageSetting(getApplicationContext()));
            EVLanguage.resetBeforeLanguageSetting(getApplicationContext());
        }
    }

    @Override
    protected void initView() {
        // Window features have to be requested before content is set, which is also why initView
        // runs ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_splash);

        // progress is hidden when the update finishes with FINISH_FAILED.
        progress = (ViewGroup) findViewById(R.id.progress);

        // イベント選択TOPの場合はポータルイベント開催の背景画像を読み込む
        if(ApplicationController.getInstance().isPortalApps()){
            PortalFileLoader fileLoader = new PortalFileLoader();
            ImageView src = (ImageView) findViewById(R.id.backgroundImageView);
            PortalEntity portalEntity = new PortalWorker().get();
            // Each link in the chain may be null; if any is missing, loadImage is called with an
            // empty name instead of loading the service image.
            if(portalEntity != null && portalEntity.event_loading_image != null && portalEntity.event_loading_image.file != null){
                fileLoader.loadServiceImage(portalEntity.event_loading_image.file, src);
            }else{
                fileLoader.loadImage("",src);
            }

            // スプラッシュ画面のロゴは表示しない
            ImageView logo = (ImageView) findViewById(R.id.imageView);
            logo.setVisibility(View.GONE);
        }else{
            ImageView logo = (ImageView) findViewById(R.id.imageView);
            // The cast expects the layout's logo drawable to be a BitmapDrawable; any other
            // drawable type throws ClassCastException here.
            BitmapDrawable drawable = (BitmapDrawable)logo.getDrawable();
            drawable.getBitmap();
            logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        setDebugText();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.d(TAG,"onDestroy");
    }

    @Override
    protected void updateContents(){
        DebugLog.d(TAG,"updateContents");
        // イベントマスタDBのコンテンツ、各種定義をすべて更新する
        // コンテンツの更新状況を受け取るリスナーを定義する。
        EventContentUpdater.ContentUpdaterListener listener;
        // Only FORCE_UPDATE, FINISH_SUCCESS and FINISH_FAILED change the flow; the other states
        // just update the debug text, and states not listed are ignored.
        listener = new EventContentUpdater.ContentUpdaterListener() {
            @Override
            public void stateUpdate(EventContentUpdater.State state) {
                switch (state) {
                    // FireBase処理開始
                    case START_GET_FIREBASE:
                        debugTextBase("FireBase\u53d6\u5f97\u51e6\u7406\u958b\u59cb");
                        break;
                    // 利用可能言語取得処理開始
                    case START_GET_LANGUAGE:
                        debugTextBase("\u5229\u7528\u53ef\u80fd\u8a00\u8a9e\u3092\u53d6\u5f97");
                        break;
                    // コンテンツ更新時間取得処理開始
                    case START_GET_UPDATETIME:
                        debugTextBase("\u30b3\u30f3\u30c6\u30f3\u30c4\u66f4\u65b0\u6642\u9593\u53d6\u5f97");
                        break;
                    // ユーザデータ（コンテンツ）取得処理開始
                    case START_GET_USERDATA:
                        debugTextBase("\u30b3\u30f3\u30c6\u30f3\u30c4\u66f4\u65b0");
                        break;
                    // 画像ダウンロード処理開始
                    case START_IMAGE_DOWNLOAD:
                        debugTextBase("\u753b\u50cf\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9");
                        break;
                    // 強制アップデート起動
                    case FORCE_UPDATE:
                        debugTextBase("\u5f37\u5236\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u8d77\u52d5");
                        forceUpdate();
                        break;
                    // 「コンテンツ更新成功」
                    case FINISH_SUCCESS:
                        debugTextBase("FINISH_SUCCESS");
                        startRootActivity();
                        break;
                    // 「コンテンツ更新失敗」
                    case FINISH_FAILED:
                        debugTextBase("FINISH_FAILED");
                        // The progress view is hidden before the failure handling so it does not
                        // stay visible behind a dialog or during the move to the next screen.
                        progress.setVisibility(View.GONE);
                        dataUpdateFail();
                        break;
                }
            }

            // ダウンロードしている画像ファイル情報を逐一返してもらう
            @Override
            public void imageDownloaded(String fileName, int total, int current) {
                // Appends the per-file progress to the debug text, e.g. current 3 and total 10
                // give "[3 / 10]" followed by the file name.
                debugTextSub("\uff1a"+"["+current+" / "+total+"]"+fileName);
            }

            // 自分自身が活動状態かを調べるためのメソッド
            @Override
            public boolean isFinish() {
                // Lets the updater see that this activity is finishing, for example after the back
                // key, so it can stop reporting to a closed screen.
                return isFinishing();
            }
        };

        // コンテンツ更新処理開始
        EventContentUpdater eventContentUpdater = new EventContentUpdater(listener);
        // Results come back later through the listener above, which decides the next screen.
        eventContentUpdater.start();

    }

    @Override
    protected void dataUpdateFail() {
        DebugLog.d(TAG, "dataUpdateFail");
        // データ取得失敗ダイアログ
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.common_data_acquisition_failed)
                .setMessage(R.string.common_data_acquisition_failed_message)
                .setPositiveButton(R.string.common_connection_error_button_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restart();
                    }
                }).setCancelable(false);

        // 端末に一度はデータがダウンロード済みかをチェックし、済みの場合はリトライ画面を出さない
        if(EVLanguage.isBeforeLanguageSetting(ApplicationController.getInstance())){
            dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rollbackLanguage();
                    restart();
                }
            });
        }else{
            // コンテンツの更新日時を取得し、一度でもロードされていた場合は次の画面へ
            ContentUpdatedAtWorker contentUpdatedAtWorker = new ContentUpdatedAtWorker();
            if(!contentUpdatedAtWorker.get().equals("")){
                startRootActivity();
                // Returning here keeps the failure dialog from being shown over the screen change.
                return;
            }
        }
        // コンテンツ無しもしくは、設定前はダイアログを出す
        dialogBuilder.create().show();
    }

    @Override
    protected void startRootActivity() {
        // 指定時間（3000ミリ秒）に満たない場合はタイマーで次のタスクを実行する
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        // Portal apps never wait; otherwise, e.g. with startTime 1000 and endTime 1800, elapsed is
        // 800 ms, and if that is below MIN_DISPLAY_TIME, splashHandler is posted with a delay of
        // endTime - startTime, here 800 ms.
        if (MIN_DISPLAY_TIME > elapsedTime && !ApplicationController.getInstance().isPortalApps()) {
            new Handler().postDelayed(new BaseSplashActivity.splashHandler(),endTime - startTime);
        } else {
            DebugLog.d(TAG, "isFinishing:" + isFinishing());

            // 言語設定を初期化する
            EVLanguage.resetBeforeLanguageSetting(getApplicationContext());

            // 非同期処理の参照を破棄する
            EventContentUpdater.asyncDB = null;
            // These references are static and shared; clearing them makes onKeyDown skip
            // cancelling work that has already finished.
            EventContentUpdater.asyncTask = null;

            // 終了処理中の場合は次の画面へ遷移しない
            if (!isFinishing() ) {
                // ポータルのユーザーが最後に閲覧したイベントを登録する
                PortalBrowseEventEntity entity = new PortalBrowseEventEntity();
                // Stores the current event id with the current time as its browse date.
                entity.event_id = TrayPreference.getCurrentEventId(getApplicationContext());
                entity.browse_date = System.currentTimeMillis();
                new PortalBrowseEventWorker().insert(entity);

                EventCleaner.clean();

                // マーキー初期化
                TweetMarqueeTimerHandler.refresh();

                // 最初に表示する画面（ログインが必要か、ROOTに飛ぶか）
                Intent next = nextIntent();
                startActivity(next);

                // Finishing takes the splash off the back stack, so back from the next screen does
                // not return here.
                finish();
            }
        }
    }

    protected Intent nextIntent() {
        // Passcode required and logged in opens the root screen, passcode required without login
        // opens the passcode screen, and no passcode opens the root screen; each check creates its
        // own PasscodeWorker.
        return  new PasscodeWorker().isPasscode() ?
                new PasscodeWorker().isLoggedIn() ?
                        new Intent(getApplication(), EventRootActivity.class):
                        new Intent(getApplication(), EventPasscodeActivity.class):
                new Intent(getApplication(), EventRootActivity.class);
    }

    @Override
    protected void restart() {
        DebugLog.d(TAG, "restart");
        // A fresh instance is started and this one finished, so all splash steps run again from
        // onCreate.
        Intent intent = new Intent(getApplication(), EventSplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Cancelling both shared tasks before finishing keeps a late update result from opening
        // the next screen; the key event is still passed on to super.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // スプラッシュ画面終了時には画面遷移が実行されないように非同期処理をキャンセルする
            if(EventContentUpdater.asyncDB != null){
                EventContentUpdater.asyncDB.cancel(false);
            }
            if(EventContentUpdater.asyncTask != null){
                EventContentUpdater.asyncTask.cancel(false);
            }
            finish();
        }
        return super.onKeyDown(keyCode, e);
    }

}
