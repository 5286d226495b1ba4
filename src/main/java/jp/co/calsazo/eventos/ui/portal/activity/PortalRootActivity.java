/*
 * Hosts the portal's main screen, which has a themed toolbar with a logo, a root fragment for the
 * first tab, and toolbar menu items for the other tabs that carry unread-chat badges. onCreate
 * either goes back to the splash (when no update time is stored, or a language switch is pending)
 * or marks the portal logged in, registers an app-wide lifecycle counter, builds the views and
 * sets up push. The counter writes mAppStatus, and onStart reads it: on a return to the foreground
 * it refreshes the Firebase sign-in and asks the server whether contents changed, calling
 * moveSplash if they did. While the screen is started, a timer repeats the Firebase sign-in once a
 * minute on the main thread.
 */
package jp.co.calsazo.eventos.ui.portal.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.matrixxun.starry.badgetextview.MenuItemBadge;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.portal.PortalContentsUpdatedApi;
import jp.co.calsazo.eventos.common.AlarmReceiver;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.Badge;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.Firebase;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.push.QuatarenPush;
import jp.co.calsazo.eventos.db.base.EventosDatabase;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalQuatarenPushWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalChatWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentUpdatedAtWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalMenuWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalTabWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalThemeColorWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalTabItemModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventSplashActivity;
import jp.co.calsazo.eventos.ui.portal.view.PortalTabBarView;

public class PortalRootActivity extends BaseActivity {
    private static final String TAG = PortalRootActivity.class.getSimpleName();

    private static Integer portalId;

    // Timed Alive Confirmation
    private final MyActivityLifecycleCallbacks mCallbacks = new MyActivityLifecycleCallbacks();
    /**
     * Created in onStart and cancelled in onStop, so at most one schedule is active while the
     * screen is started.
     */
    private Timer timer;

    private PortalTabBarView tabbarView;
    private ViewGroup progress;
    /**
     * Filled in initView. The menu methods loop over it, and onCreateOptionsMenu stores each
     * non-root tab's menu item on the tab.
     */
    List<PortalTabItemModel> tabs;
    private Menu menu;

    private final EventSplashActivity splash = new EventSplashActivity();

    // App Status
    private PortalRootActivity.AppStatus mAppStatus = AppStatus.FOREGROUND;

    /**
     * The order of the values matters, because isForeground treats every value after BACKGROUND as
     * foreground.
     */
    public enum AppStatus {
        BACKGROUND, RETURNED_TO_FOREGROUND, FOREGROUND
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra marks an intent delivered to an already running instance as a push tap. It is
        // handed to QuatarenPush before the dialog check.
        if (intent.getBooleanExtra("quataren_push", false)) {
            QuatarenPush.onNewIntent(this, intent);
            handleQuatarenPush();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_portal_root);

        // update header color
        PortalThemeColorWorker worker = new PortalThemeColorWorker();
        // The toolbar's background and title colours come from the theme colours stored for the
        // portal.
        ThemeColor themeColor = worker.get();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(themeColor.header.base);
        toolbar.setTitleTextColor(themeColor.header.text);

        // update logo
        ImageView logo = (ImageView) findViewById(R.id.logo);
        PortalEntity portal = new PortalWorker().get();
        // The logo is loaded only when the portal record, its logo image and that image's file are
        // all present. Otherwise the view keeps its layout default.
        if (portal != null && portal.logo_image != null && portal.logo_image.file != null) {
            PortalFileLoader loader = new PortalFileLoader();
            loader.loadServiceImage(portal.logo_image.file, logo);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        isPortal = true;
        EventosDatabase.deletionDueDifferenceContentDatabase(EVPreference.getPortalCurrentDatabaseName(this.getApplicationContext()));
        // The stored content update time and the saved previous language decide below whether the
        // screen is built here or the splash runs again.
        String updateTimeSetting = new PortalContentUpdatedAtWorker().get();

        // スプラッシュ経由していない場合（バックグラウンド復帰によるもの）
        if (updateTimeSetting.equals("")) {
            moveSplash();
            return;
        }
        if (EVLanguage.isPortalBeforeLanguageSetting(ApplicationController.getInstance())) {
            // 言語切り替えの確認画面からの戻りであればスプラッシュを呼ぶ。言語のリベースも行う
            EVLanguage.setPortalLanguageConfigurationWithTray(this.getApplicationContext(), EVLanguage.getPortalBeforeLanguageSetting(this.getApplicationContext()));
            // Clearing the saved language keeps the next onCreate out of this branch after the
            // splash has reloaded.
            EVLanguage.resetPortalBeforeLanguageSetting(this.getApplicationContext());
            moveSplash();
            return;
        }
        // Only the normal path reaches this point. The early returns skip the login flag, the
        // lifecycle callbacks, the views and push setup.
        EVPreference.putPortalLoggedIn(ApplicationController.getInstance(), true);
        EVLanguage.setPortalLanguageConfigurationWithTray(this, EVLanguage.getPortalPrivateLanguageCode(getApplicationContext()));
        // Registered on the Application, so it counts starts and stops of every activity in the
        // app, not only this one. onDestroy unregisters it.
        getApplication().registerActivityLifecycleCallbacks(mCallbacks);
        initView();
        initQuatarenPush();
    }

    @Override
    protected void onStart() {

        // Activity.onStart dispatches the application's started callbacks, so mAppStatus already
        // reflects this start when it is checked below.
        super.onStart();
        DebugLog.d(TAG, "onStart");
        if (mAppStatus == AppStatus.RETURNED_TO_FOREGROUND) {
            if (isForeground()) {
                updateFirebaseToken();

                // The request carries the portal language code. Only a reported update leads to
                // moveSplash so contents are reloaded; no update or a failure leaves the screen as
                // it is.
                PortalContentsUpdatedApi api = new PortalContentsUpdatedApi(EVPreference.getPortalLanguageCodeSetting(ApplicationController.getInstance()), new PortalContentsUpdatedApi.PortalContentsUpdatedApiListener() {
                    @Override
                    public void onSuccessWithUpdate(String updatedAt) {
                        moveSplash();
                    }

                    @Override
                    public void onSuccessWithoutUpdate() {
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                api.send();
            }
            // Clears the start flag that the splash sets, but only on a return to the foreground.
            EVPreference.putAppStartFlag(this.getApplicationContext(), false);
        }

        // Timerを使用して定期的に確認する場合
        final Handler handler = new Handler();
        // Any earlier timer is cancelled first, so repeated starts do not stack schedules.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread. Posting to the Handler created here on
                // the main thread moves the sign-in call back to that thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateFirebaseToken();
                    }
                });
            }
        };
        // The first run is immediate, then one every 60000 ms (once a minute) until onStop cancels
        // the timer.
        timer.scheduleAtFixedRate(timerTask, 0, 60000);
        // The check runs on every start as well as in onNewIntent, so a push that opened or
        // resumed the screen shows its dialog.
        handleQuatarenPush();
    }

    @Override
    protected void onStop() {
        // A cancelled Timer cannot be rescheduled, so the field is nulled and onStart builds a new
        // one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, then calls Badge's portal unresister and its
        // onTerminate hook before the base class tears down.
        getApplication().unregisterActivityLifecycleCallbacks(mCallbacks);
        Badge.getInstance().unresister(isPortal);
        Badge.onTerminate();
        super.onDestroy();
    }

    private void initView() {
        DebugLog.d(TAG, "initView");
        // These container ids are set before changeTab, so they are in place when
        // resetRootFragment runs.
        fragmentAttachedLayoutId = R.id.layout_fragment_container;
        fullFragmentLayoutId = R.id.layout_full_container;

        tabbarView = (PortalTabBarView) findViewById(R.id.tab_bar);
        progress = (ViewGroup) findViewById(R.id.progress);

        PortalTabWorker worker = new PortalTabWorker();
        tabs = worker.getTab();

        // タブが１つも無い側にはどうしようかな．
        if(tabs != null && tabs.size() > 0) {
            // 初期タブの表示
            PortalTabItemModel firstTab = tabs.get(0);
            Log.d(TAG, "firstTab:" + firstTab.module_id + " " + firstTab.content_id);

            // The first tab becomes the root. The menu methods skip the tab with this module and
            // content id pair, so it never becomes a toolbar item.
            rootModuleId = firstTab.module_id;
            rootContentId = firstTab.content_id;
            changeTab(firstTab);
        }

        // 通知からのパラメータ取得
        PageInfo pageInfo = (PageInfo) getIntent().getSerializableExtra(AlarmReceiver.NOTIFICATION_PAGE_INFO);
        // A page passed in by a notification opens as a modal on top of the root tab.
        if (pageInfo != null) {
            pageChange(pageInfo, null, ViewInfo.SHOW_TYPE_MODAL);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);

        final PortalFileLoader loader = new PortalFileLoader();
        loader.setActivity(this);

        // Each non-root tab uses the menu item at its own index in tabs, so the inflated menu
        // needs at least as many items as there are tabs. For tabs [A (root), B, C], B uses item
        // 1, C uses item 2, and item 0 is never made visible here.
        for (PortalTabItemModel tab : tabs) {
            if (tab.module_id == rootModuleId && tab.content_id == rootContentId) {
                continue;
            }
            final MenuItem menuItem = menu.getItem(tabs.indexOf(tab));
            menuItem.setVisible(true);
            if (tab.normal_icon_url != null) {
                DebugLog.d(TAG, "normal_url:"+tab.normal_icon_url);
                loader.loadServiceImage(tab.normal_icon_url, menuItem);
            }

            // Attaches a badge with a red background and white text to the item before any unread
            // count is known.
            MenuItemBadge.update(this,menuItem, new MenuItemBadge.Builder()
                    .textBackgroundColor(Color.parseColor("#FF0000"))
                    .textColor(Color.WHITE));

            // チャットが開設されているかで、バッジを表示するか判断する
            ChatDataSourceEntity chatDataSource = null;
            // A chat tab looks up its data source by its own content id, and a menu tab looks for
            // a chat inside that menu. Any other module leaves chatDataSource null, so no badge
            // listener is registered.
            if (tab.module_id == PortalModule.MODULE_ID_PORTAL_CHAT) {
                // コンテンツId渡す
                PortalChatWorker chatWorker = new PortalChatWorker();
                chatDataSource = chatWorker.getDataSourceByContentId(tab.content_id);
            }
            else if (tab.module_id == PortalModule.MODULE_ID_PORTAL_MENU) {
                PortalMenuWorker menuWorker = new PortalMenuWorker();
                chatDataSource = menuWorker.getChatDataSourceInMenu(tab.content_id);
            }

            if (chatDataSource != null) {
                // Registration is keyed by the portal flag, the tab's content id and the data
                // source key. Each update writes the unread count into this tab's menu badge.
                Badge.getInstance().resister(isPortal, tab.content_id, chatDataSource.key, new Badge.OnBadgeUpdateListener() {
                    @Override
                    public void onUpdate(int unreadNum) {
                        MenuItemBadge.getBadgeTextView(menuItem).setBadgeCount(unreadNum);
                    }
                });
            }

            // Storing the item on the tab is what lets onOptionsItemSelected map a tapped item
            // back to its tab.
            tab.menuItem = menuItem;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        for (PortalTabItemModel tab : tabs) {
            // Tabs without a stored menu item are passed over. If the matched tab is the root, the
            // loop stops without navigating; otherwise its page opens as a modal.
            if (tab.menuItem != null && tab.menuItem.equals(item)) {
                if (tab.module_id == rootModuleId && tab.content_id == rootContentId) {
                    break;
                }
                pageChange(new PortalPageInfo(tab.module_id, tab.content_id), null, ViewInfo.SHOW_TYPE_MODAL);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void changeTab(final PortalTabItemModel tab) {
        // The content id, as a string, goes with the page to resetRootFragment, which replaces the
        // current root.
        PageInfo pageInfo = new PortalPageInfo(tab.module_id, tab.content_id);
        // remove backstack each tab click
        resetRootFragment(pageInfo, String.valueOf(tab.content_id));
    }


    private void initQuatarenPush() {
        final String appId = new PortalQuatarenPushWorker().getAppId();
        // Push is set up only when the portal data has a non-empty app id. The user properties are
        // the language name, the package name and the Firebase id, with "AnonymousUser" used when
        // that id is empty.
        if (appId != null && !appId.isEmpty()) {

            String firebaseId = EVPreference.getFirebaseId(this);

            QuatarenPush.initWithActivity(this, getString(R.string.gcm_defaultSenderId), appId);
            QuatarenPush.setUserPropertyGroup1(EVLanguage.getPortalLanguageConfigurationWithTray(ApplicationController.getInstance()).name);
            QuatarenPush.setUserPropertyGroup2(getPackageName());
            QuatarenPush.setUserPropertyGroup3(firebaseId.isEmpty() ? "AnonymousUser" : firebaseId);
            QuatarenPush.synchronizeUserProperties();
        }
    }

    private void handleQuatarenPush() {
        if (QuatarenPush.isStartByQuatarenPush(this)) {
            QuatarenPush.showDialog(this);
        }
    }

    /**
     * Both outcomes are ignored. The call is made only to refresh the sign-in.
     */
    private void updateFirebaseToken() {
        Firebase.signIn(new Firebase.SignInListener() {
            @Override
            public void onSuccess(String token) {

            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * progress is assigned in initView, so this works only after onCreate has taken its normal
     * path.
     */
    public void setProgressVisibled(boolean isVisible) {
        if (isVisible) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    public AppStatus getAppStatus() {
        return mAppStatus;
    }

    /**
     * アプリが生きてるかの判定
     * @return true:メインに表示中
     */
    public boolean isForeground() {
        // Compares enum positions, so RETURNED_TO_FOREGROUND and FOREGROUND both count as
        // foreground.
        return (mAppStatus.ordinal() > AppStatus.BACKGROUND.ordinal());
    }

    /**
     * Counts started activities across the app and turns changes in the count into mAppStatus
     * values.
     */
    public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private int running = 0;

        public MyActivityLifecycleCallbacks() {
            // Starting at one means the first start after registration (this activity's own
            // onStart) raises the count to two and sets FOREGROUND.
            running = 1;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Examples: from 0, a start makes 1 and sets RETURNED_TO_FOREGROUND; from 1, a start
            // makes 2 and sets FOREGROUND.
            if (++running == 1) {
                mAppStatus = AppStatus.RETURNED_TO_FOREGROUND;
            } else if (running > 1) {
                mAppStatus = AppStatus.FOREGROUND;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only a drop to zero sets BACKGROUND; other stops leave the status unchanged.
            if (--running == 0) {
                mAppStatus = AppStatus.BACKGROUND;
            }
        }
    }
}
