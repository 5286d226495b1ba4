/*
 * Sets up the app process and holds app-wide state. onCreate stores the singleton, registers the
 * activity lifecycle tracker and configures Bugsnag and Firebase Analytics with the stored
 * Firebase id and language. It then resets login flags depending on isPortalApps. Other classes
 * reach resources, the foreground state and analytics through getInstance, so these calls need
 * onCreate to have run first.
 */
package jp.co.calsazo.eventos.common;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bugsnag.android.Bugsnag;
import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.Portal;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;

public class ApplicationController extends MultiDexApplication {

    private static final String TAG = "ApplicationController";
    /**
     * This is assigned in onCreate, so getInstance returns null before the application is created.
     */
    private static ApplicationController sInstance;
    private static LifecycleCallbacks lCycle;
    private static ThemeColor themeColor;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex support on the base context before onCreate or any other app code
        // runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;

        // This is registered once per process, and isForeground and isActivityForeground delegate
        // to it.
        lCycle = new LifecycleCallbacks();
        registerActivityLifecycleCallbacks(lCycle);

        // firebaseId を取得
        String firebaseId = EVPreference.getFirebaseId(this);

        // 言語設定
        String languageConfiguration = EVLanguage.getLanguageConfigurationWithTray(this).name;

        DebugLog.d(TAG, "PortalSplash ApplicationController:" + languageConfiguration);

        // Bugsnagの初期化
        Bugsnag.init(this);
        // Bugsnag.init must come before setUserId. An empty Firebase id is reported as
        // "Anonymous".
        Bugsnag.setUserId(firebaseId.isEmpty() ? "Anonymous" : firebaseId);

        // ポータル名を登録
        Bugsnag.setUserName(Portal.getDescription());

        // マーケティング情報を発信する基盤整備
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // firebaseIdからユーザIDにセット
        if (!firebaseId.isEmpty())
            firebaseAnalytics.setUserId(firebaseId);

        // 言語判断ができない場合は "unsettled" とする
        if (languageConfiguration == null || languageConfiguration.isEmpty()) {
            languageConfiguration = "unsettled";
        }

        // 言語設定を自動追加
        firebaseAnalytics.setUserProperty("app_language", languageConfiguration);

        // 現在のイベントIDを設定
        if (!isPortalApps()) {
            // isPortalApps returns false here, so each launch stores the event id parsed from the
            // literal and clears the event login flag.
            TrayPreference.putCurrentEventId(this, Integer.parseInt("172"));
            EVPreference.putLoggedIn(this, false);
        } else {
            EVPreference.putPortalLoggedIn(this, false);
        }
    }

    public static synchronized ApplicationController getInstance() {
        return sInstance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters the badge broadcast receiver and drops the Badge singleton.
        Badge.onTerminate();
    }

    /**
     * Returns the value mapped by {@code resId} of integer type.
     *
     * @param resId Resource id
     */
    public int getIntegerResource(int resId) {
        return getResources().getInteger(resId);
    }

    /**
     * Returns the value mapped by {@code resId} of String type.
     *
     * @param resId Resource id
     */
    public String getStringResource(int resId) {
        return getResources().getString(resId);
    }

    public boolean isForeground() {
        return lCycle.isForeground();
    }

    public boolean isActivityForeground(Activity activity) {
        return lCycle.isActivityForeground(activity);
    }

    public boolean isPortalApps() {
        // EventCleaner and the branch in onCreate both depend on this fixed value.
        return false;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        // firebaseAnalytics is created in onCreate, so this must not be called earlier.
        firebaseAnalytics.setCurrentScreen(activity, screenName, screenClass);
    }

    public void notifyToBugsnag(@NonNull Throwable throwable){
        Bugsnag.notify(throwable);
    }
}
