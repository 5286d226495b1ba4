/*
 * Root screen of an event's content. On creation it checks that event data exists and that no
 * language change is pending, sending the user to the splash flow otherwise; it then builds the
 * tab bar from stored tabs and starts QuataRenPush and Galdelia. Each onStart restarts a
 * one-minute Firebase sign-in refresh timer that onStop cancels, schedules local notifications and
 * opens any page carried by a push or Galdelia message. An inner lifecycle callback counts started
 * activities and sets mAppStatus, which onStart reads to check for updated contents after a return
 * from the background.
 */
package jp.co.calsazo.eventos.ui.event.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.event.EventContentsUpdatedApi;
import jp.co.calsazo.eventos.api.event.EventGpsLogApi;
import jp.co.calsazo.eventos.common.AlarmReceiver;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.Badge;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.handler.TweetMarqueeTimerHandler;
import jp.co.calsazo.eventos.common.manager.PermissionRequestManager;
import jp.co.calsazo.eventos.common.module.Galdelia;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.Firebase;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.common.push.QuatarenPush;
import jp.co.calsazo.eventos.common.push.SchedulePush;
import jp.co.calsazo.eventos.db.base.EventosDatabase;
import jp.co.calsazo.eventos.db.event.worker.QuatarenPushWorker;
import jp.co.calsazo.eventos.db.event.worker.GaldeliaWorker;
import jp.co.calsazo.eventos.db.event.worker.ContentUpdatedAtWorker;
import jp.co.calsazo.eventos.db.event.worker.TabWorker;
import jp.co.calsazo.eventos.model.event.TabItemModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsRootFragment;
import jp.co.calsazo.eventos.ui.event.view.TabBarView;

/**
 * <p/>
 * コンテンツのルートアクティビティ
 */
public class EventRootActivity extends BaseActivity {

    private static final String TAG = EventRootActivity.class.getSimpleName();
    /**
     * Static, so one TabBarView reference is shared by every instance and can be reached without
     * an instance; each initView reassigns it.
     */
    public static TabBarView tabbarView;
    /**
     * Static cache for getEventId; onCreate clears it so each new root screen reads the current
     * event id again.
     */
    private static Integer eventId = null;
    private final MyActivityLifecycleCallbacks mCallbacks = new MyActivityLifecycleCallbacks();
    private final EventSplashActivity splash = new EventSplashActivity();
    private ViewGroup progress;
    private FirebaseAuth mAuth;
    private TabItemModel tabItems;
    /**
     * Set when a tab's root fragment reports it has loaded, and cleared when a re-tap reloads the
     * current tab; the tab listener in initView uses it to ignore taps during a load.
     */
    private boolean isLoaded;
    /**
     * Starts as FOREGROUND so the first onStart after creation skips the return-from-background
     * work.
     */
    private AppStatus mAppStatus = AppStatus.FOREGROUND;
    private Timer mTimer;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only intents carrying a true quataren_push extra are handed to QuatarenPush and checked
        // for a dialog; other new intents are ignored here.
        if (intent.getBooleanExtra("quataren_push", false)) {
            QuatarenPush.onNewIntent(this, intent);
            handleQuatarenPush();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_root);
        eventId = null;

        // 整合性が取れていない場合、再度データ取得を行う
        String databaseName = EVPreference.getCurrentDatabaseName(this.getApplicationContext());
        // This must run before the updated-at check below, so that check reads the database as
        // left after any deletion.
        EventosDatabase.deletionDueDifferenceContentDatabase(databaseName);
        DebugLog.d(TAG, "databaseName:" + databaseName);

        // イベントデータの取得がされていない時はイベントスプラッシュ画面まで移動
        ContentUpdatedAtWorker contentUpdatedAtWorker = new ContentUpdatedAtWorker();
        String updatedAtStr = contentUpdatedAtWorker.get();
        // An empty updated-at value means no event content is stored. Returning early skips
        // callback registration and initView, so progress and the tab bar are not set up by this
        // instance.
        if (updatedAtStr.equals("")) {
            moveSplash();
            return;
        }
        //　言語切り替えがされている場合はスプラッシュ画面に戻す
        if (EVLanguage.isBeforeLanguageSetting(ApplicationController.getInstance())) {
            // The earlier language is applied and the pending marker cleared before going to the
            // splash, so the next creation passes this check.
            EVLanguage.setLanguageConfigurationWithTray(this.getApplicationContext(), EVLanguage.getBeforeLanguageSetting(this.getApplicationContext()));
            EVLanguage.resetBeforeLanguageSetting(this.getApplicationContext());
            moveSplash();
            return;
        }

        // イベントへのログイン状態を保存
        EVPreference.putLoggedIn(ApplicationController.getInstance(), true);

        // 言語設定
        EVLanguage.setLanguageConfigurationWithTray(this, EVLanguage.getPrivateLanguageCode(this.getApplicationContext()));

        // アプリのフォアグラウンド/バックグラウンド状態を監視
        this.getApplication().registerActivityLifecycleCallbacks(mCallbacks);

        // ビュー初期化
        initView();

        /*
         * QuataRenPush
         */
        initQuatarenPush();

        /*
         * Galdelia
         */
        initGaldelia();

        // The GPS log is sent once per creation here, and again in onStart on each return from the
        // background.
        EventGpsLogApi eventGpsLogApi = new EventGpsLogApi(this);
        eventGpsLogApi.send();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // バックグラウンドからの復帰時に処理
        if (mAppStatus == AppStatus.RETURNED_TO_FOREGROUND && isForeground()) {
            // 復帰時に行う処理
            updateFirebaseToken();
            // 更新があればスプラッシュへ移管
            EventContentsUpdatedApi eventContentsUpdatedApi = new EventContentsUpdatedApi(
                    TrayPreference.getLanguageCodeSetting(ApplicationController.getInstance()),
                    new EventContentsUpdatedApi.EventContentsUpdatedApiListener() {
                @Override
                public void onSuccessWithUpdate(String result) {
                    moveSplash();
                }
                @Override
                public void onSuccessWithoutUpdate() {
                }
                @Override
                public void onFailed() {

                }
            });
            eventContentsUpdatedApi.send();

            EVPreference.putAppStartFlag(this.getApplicationContext(), false);

            EventGpsLogApi eventGpsLogApi = new EventGpsLogApi(this);
            eventGpsLogApi.send();
        }

        // FirebaseAuthトークンの更新(1分ごと)
        final Handler handler = new Handler();
        // A new Timer is made on each onStart and cancelled in onStop, so one refresh timer runs
        // while the screen is started.
        mTimer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateFirebaseToken();
                    }
                });
            }
        };
        // The delay is 60000*0 = 0 ms, so the first refresh fires at once, then every 60000 ms
        // (one minute) at a fixed rate.
        mTimer.scheduleAtFixedRate(timerTask, 60000*0, 60000);  // 初回は即時実行

        // ローカル通知の設定
        SchedulePush.allAddSchedulePush(this);

        /*
         * QuataRenPush
         */
        handleQuatarenPush();

        /*
         * Galdelia
         */
        handleGaldeliaMessage();

    }

    @Override
    protected void onStop() {
        // The null check covers a stop with no timer; clearing the field marks that none is
        // running until the next onStart.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the callback registered in onCreate so the Application no longer holds this
        // activity's inner object.
        this.getApplication().unregisterActivityLifecycleCallbacks(mCallbacks);

        // Beacappアプリの停止
        Galdelia.getInstance().stop(this);

        // カウンター終了
        Badge.getInstance().unresister(isPortal);
        // Non-portal apps end the badge counter; portal apps instead cancel the ticker handler.
        if (!ApplicationController.getInstance().isPortalApps()) {
            Badge.onTerminate();
        } else {
            // ティッカー(左右に動くテキスト)のハンドラーを消す
            TweetMarqueeTimerHandler.cancel();
        }

        super.onDestroy();

    }

    /**
     * viewを初期化する <br>
     * イベントタブバーの初期化も行う
     */
    private void initView() {

        // Fragmentのlayout_containerの切り替え
        fragmentAttachedLayoutId = R.id.layout_fragment_container;
        // Both container ids must be set before changeTab below, since it rebuilds the root
        // fragment through resetRootFragment.
        fullFragmentLayoutId = R.id.layout_full_container;

        /*
		 *  タブバー
		 */
        tabbarView = (TabBarView) findViewById(R.id.tab_bar);
        progress = (ViewGroup) findViewById(R.id.progress);

        // Tabタブの生成
        TabWorker tabWorker = new TabWorker();
        // getTab may return null; then no tab is shown and no root module or content is set, but
        // the banner and push page steps still run.
        List<TabItemModel> tabs = tabWorker.getTab();

        if (tabs != null) {
            tabbarView.update(tabs.toArray(new TabItemModel[tabs.size()]));
            tabbarView.setTabBarListener(new TabBarView.TabBarListener() {
                @Override
                public void onClickTab(TabItemModel tab) {
                    tabItems = tab;
                    // The callback is replaced on each tap and sets isLoaded once
                    // ContentsRootFragment calls back.
                    ContentsRootFragment.setOnCallBack(new ContentsRootFragment.CallBackTask() {
                        @Override
                        public void CallBack() {
                            super.CallBack();
                            isLoaded = true;
                        }
                    });

                    // Chat and live map tabs open their own screens (live map as a modal) without
                    // calling changeTab. For other tabs, when isCurrentFragment is false the tab
                    // is switched and marked loaded; when it is true the tab is reloaded only if
                    // the last load finished, and isLoaded stays false until the fragment calls
                    // back, so repeated taps during a load do nothing.
                    if (tab.module_id == Module.MODULE_ID_CHAT) {
                        PageInfo pageInfo = new PageInfo(tab.module_id, tab.content_id);
                        moveChat(pageInfo);
                    } else if (tab.module_id == Module.MODULE_ID_LIVE_MAP) {
                        PageInfo pageInfo = new PageInfo(tab.module_id, tab.content_id);
                        openContents(pageInfo, null, ViewInfo.SHOW_TYPE_MODAL);
                    } else if (!isCurrentFragment) {
                        changeTab(tabItems);
                        isLoaded = true;
                    } else if (isLoaded) {
                        changeTab(tabItems);
                        isLoaded = false;
                    }
                }
            });
            // The first tab is the root: its module and content ids become rootModuleId and
            // rootContentId and it is shown at start. A non-null list is expected to hold at least
            // one tab.
            TabItemModel tabItem = tabs.get(0);
            rootModuleId = tabItem.module_id;
            rootContentId = tabItem.content_id;
            changeTab(tabItem);
            // タブが1つだけのときはtabBarを表示しない
            if (tabs.size() == 1) {
                tabbarView.setVisibility(View.GONE);
            }

        }

        // バナーの表示
        setAdvertisement();

        /*
		 * プッシュ通知用のページを開く
		 */
        PageInfo pushPageInfo = (PageInfo)getIntent().getSerializableExtra(AlarmReceiver.NOTIFICATION_PAGE_INFO);
        // A PageInfo stored in the launch intent under AlarmReceiver.NOTIFICATION_PAGE_INFO is
        // opened as a modal over the first tab.
        if( null != pushPageInfo ){
            pageChange(pushPageInfo, null, ViewInfo.SHOW_TYPE_MODAL);
        }

    }

    private void changeTab(TabItemModel tab) {
        // Marks the tab as selected in the bar, then rebuilds the root fragment from the tab's
        // module and content id, passing the content id as a string.
        PageInfo pageInfo = new PageInfo(tab.module_id, tab.content_id);
        tabbarView.selectTab(tab);
        resetRootFragment(pageInfo, String.valueOf(tab.content_id));
    }

    /**
     * イベントIDを取得する
     */
    public int getEventId() {
        // Read once from TrayPreference and cached in the static field until the next onCreate
        // resets it.
        if (eventId == null) {
            eventId = TrayPreference.getCurrentEventId(ApplicationController.getInstance());
        }
        return eventId;
    }


    /**
     * QuataRenPushの初期化を行う
     */
    private void initQuatarenPush() {
        final QuatarenPushWorker quatarenPushWorker = new QuatarenPushWorker();
        final String appId = quatarenPushWorker.getAppId();
        // QuataRenPush is set up only when the stored app id is non-null and non-empty; the sender
        // id comes from resources.
        if (appId != null && !appId.isEmpty()) {
            String firebaseId = EVPreference.getFirebaseId(this);
            QuatarenPush.initWithActivity(this, getString(R.string.gcm_defaultSenderId), appId);
            //QuataRenPushにユーザープロパティを送信する
            QuatarenPush.setUserPropertyGroup1(EVLanguage.getLanguageConfigurationWithTray(ApplicationController.getInstance()).name);
            QuatarenPush.setUserPropertyGroup2(getPackageName());
            // Group 1 gets the language name and group 2 the package name; group 3 falls back to
            // AnonymousUser when the saved Firebase id is an empty string.
            QuatarenPush.setUserPropertyGroup3((firebaseId.isEmpty()) ? "AnonymousUser" : firebaseId);
            QuatarenPush.synchronizeUserProperties();
        }
    }

    /**
     * QuataRenPush経由でアプリが起動されている場合に起動する
     */
    private void handleQuatarenPush() {
        // Called from onStart and from onNewIntent, so a push arriving while the screen is open
        // also shows its dialog.
        if (QuatarenPush.isStartByQuatarenPush(this)) {
            QuatarenPush.showDialog(
                    EventRootActivity.this,
                    new QuatarenPush.OnDialogOpenListener() {
                        @Override
                        public void onOpen(String destinationUrl, boolean isWebView) {
                            try {
                                final URL url = new URL(destinationUrl);
                                // Matches paths starting with /uri/, a module code, then three
                                // numeric segments each ending in a slash, e.g. /uri/abc/1/2/34/.
                                // Split on the slash this gives "", "uri", "abc", "1", "2", "34",
                                // so index 2 is the module code and index 5 the content id 34.
                                final String regex = "^/uri/.+/[0-9]+/[0-9]+/[0-9]+/";
                                final Pattern pattern = Pattern.compile(regex);
                                final Matcher matcher = pattern.matcher(url.getPath());

                                if (!matcher.find()) {
                                    // Any other URL opens as a URL page, passing the inverse of
                                    // isWebView.
                                    pageChange(PageInfo.getUrlInstance(!isWebView, destinationUrl), null, ViewInfo.SHOW_TYPE_MODAL);
                                } else {
                                    String[] splits = url.getPath().split("/");
                                    //  /uri/modulecode/n/n/contentId/ → 2:modulecode 5:contentId
                                    pageChange(new PageInfo(Module.moduleIdByCode(splits[2]), Integer.parseInt(splits[5])), null, ViewInfo.SHOW_TYPE_MODAL);
                                }
                            } catch (MalformedURLException e) {
                                // A destination that is not a valid URL shows an alert instead of
                                // opening a page.
                                e.printStackTrace();

                                new AlertDialog.Builder(EventRootActivity.this)
                                        .setMessage(R.string.push_notification_dialog_failed_to_open_message)
                                        .setPositiveButton(android.R.string.ok, null)
                                        .create()
                                        .show();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Beacappの初期化を行う
     */
    private void initGaldelia() {
        final GaldeliaWorker galdeliaWorker = new GaldeliaWorker();
        final String activationKey = galdeliaWorker.getActivationKey();
        final String secretKey = galdeliaWorker.getSecretKey();
        // Galdelia starts only when both keys are non-empty and, after the permission request,
        // every permission in Galdelia.permissions is granted; otherwise a short toast reports the
        // missing permissions.
        if (activationKey != null && !activationKey.isEmpty() && secretKey != null && !secretKey.isEmpty()) {

            //パーミッションのリクエストを行う
            PermissionRequestManager.getInstance().requestPermissions(
                    this,
                    Galdelia.permissions,
                    new PermissionRequestManager.OnRequestPermissionsResultListener() {
                        @Override
                        public void onRequestPermissionsResult(PermissionRequestManager.PermissionsResult result) {
                            if (result.isGrantedPermissions(Galdelia.permissions)) {
                                Galdelia.getInstance().start(EventRootActivity.this, activationKey, secretKey);
                            } else {
                                Toast.makeText(EventRootActivity.this, R.string.galdelia_missing_permissions, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Beacapp経由でアプリが起動されている場合に起動する
     */
    private void handleGaldeliaMessage() {
        if (Galdelia.isStartByGaldeliaMessage(this)) {
            Galdelia.showDialog(
                    EventRootActivity.this,
                    new Galdelia.OnDialogOpenListener() {
                        @Override
                        public void onOpen(String destinationUrl, boolean isWebView) {
                            try {
                                final URL url = new URL(destinationUrl);
                                // Same path rule and split as in handleQuatarenPush, applied to
                                // destinations from Galdelia messages.
                                final String regex = "^/uri/.+/[0-9]+/[0-9]+/[0-9]+/";
                                final Pattern pattern = Pattern.compile(regex);
                                final Matcher matcher = pattern.matcher(url.getPath());

                                if (!matcher.find()) {
                                    pageChange(PageInfo.getUrlInstance(!isWebView, destinationUrl), null, ViewInfo.SHOW_TYPE_MODAL);
                                } else {
                                    String[] splits = url.getPath().split("/");
                                    //  /uri/modulecode/n/n/contentId/ → 2:modulecode 5:contentId
                                    pageChange(new PageInfo(Module.moduleIdByCode(splits[2]), Integer.parseInt(splits[5])), null, ViewInfo.SHOW_TYPE_MODAL);
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();

                                new AlertDialog.Builder(EventRootActivity.this)
                                        .setMessage(R.string.push_notification_dialog_failed_to_open_message)
                                        .setPositiveButton(android.R.string.ok, null)
                                        .create()
                                        .show();
                            }
                        }
                    }
            );
        }
    }

    /**
     * FirebaseAuthトークンの更新
     */
    private void updateFirebaseToken(){
        // The sign-in result is ignored in both callbacks; the call only refreshes the
        // FirebaseAuth token, from onStart after a return and from the timer each minute.
        Firebase.signIn(new Firebase.SignInListener() {
            @Override
            public void onSuccess(String firebaseUid) {
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * プログレスバーの表示を変更する
     */
    public void setProgressVisibled(boolean visibled) {
        // progress is assigned in initView, so this is meant for use after onCreate has passed its
        // early returns.
        if (visibled) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * アプリのフォアグラウンド/バックグラウンド状態を監視する
     */
    public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Count of started minus stopped activities, starting at 1. Example: from 1, a stop drops
         * it to 0 and sets BACKGROUND; the next start brings it back to 1 and sets
         * RETURNED_TO_FOREGROUND; a further start makes 2 and sets FOREGROUND.
         */
        private int running = 1;

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        public void onActivityDestroyed(Activity activity) {
        }
        public void onActivityPaused(Activity activity) {
        }
        public void onActivityResumed(Activity activity) {
        }
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        public void onActivityStopped(Activity activity) {
            if (--running == 0) {
                mAppStatus = AppStatus.BACKGROUND;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (++running == 1) {
                mAppStatus  = AppStatus.RETURNED_TO_FOREGROUND;
            } else if (running > 1) {
                mAppStatus  = AppStatus.FOREGROUND;
            }
        }
    };

    /**
     * アプリの状態
     */
    public AppStatus getAppStatus() {
        return mAppStatus;
    }

    /**
     * フォアグラウンドかどうかの判定
     */
    public boolean isForeground() {
        // True for RETURNED_TO_FOREGROUND and FOREGROUND, since both are declared after
        // BACKGROUND.
        return mAppStatus.ordinal() > AppStatus.BACKGROUND.ordinal()? true : false;
    }

    /**
     * Declaration order matters: isForeground compares ordinals against BACKGROUND, so reordering
     * the constants changes its result.
     */
    public static enum AppStatus {
        BACKGROUND,              // バックグランド
        RETURNED_TO_FOREGROUND,  // バックグランドから戻った
        FOREGROUND;              // フォアグラウンド
    }
}
