/*
 * Keeps settings in a single Tray (net.grandcentrix.tray) app preference store. It does not use
 * separate files; instead every key is namespaced with a prefix, "common_" for shared values or
 * "event_<id>_" for the current event. The current event id is itself stored under the common
 * prefix. getKey reads it for every event-scoped call, and EVPreference also uses it to name its
 * per-event file. deleteEvent clears one event by removing every key that carries that event's
 * prefix.
 */
package jp.co.calsazo.eventos.common.preference;

import android.content.Context;

import jp.co.calsazo.eventos.common.module.EVLanguage;

import net.grandcentrix.tray.TrayAppPreferences;
import net.grandcentrix.tray.provider.TrayItem;

/**
 * Preference共通クラス
 */
public class TrayPreference {
    // ログ出力タグ
    private static final String TAG = "TrayPreference";

    /**
     * コモンPreferenceファイルの名前
     */
    private static final String PREFERENCE_NAME_COMMON = "common";

    /**
     * イベントPreferenceファイル (+_+イベントID)
     */
    private static final String PREFERENCE_NAME_EVENT = "event";

    //PREFERENCE_KEY
    private static final String PREFERENCE_KEY_CURRENT_EVENT_ID = "CURRENT_EVENT_ID"; // 現在のイベントID
    private static final String PREFERENCE_KEY_FIREBASE_TOKEN = "FIREBASE_TOKEN"; // Firebase Token

    private static final String PREFERENCE_KEY_CURRENT_DATABASE_NAME = "CURRENT_DATABASE_NAME"; // DBファイル名
    private static final String PREFERENCE_KEY_OLD_DATABASE_NAME = "OLD_DATABASE_NAME";  //オールドDBファイル
    private static final String PREFERENCE_KEY_LANGUAGE_SETTING = "LANGUAGE_SETTING"; // アプリ内で設定された言語
    private static final String PREFERENCE_KEY_UPDATE_TIME = "UPDATE_TIME"; // EventDB最新更新日時
    private static final String PREFERENCE_KEY_SELECTABLE_LANGUAGE = "SELECTABLE_LANGUAGE"; // 選択可能な言語の配列
    private static final String PREFERENCE_KEY_PORTAL_EVENT_GET_TIME = "PORTAL_EVENT_GET_TIME"; // Portal IDからイベント取ってきた時刻
    private static final String PREFERENCE_KEY_BEFORE_LANGUAGE_SETTING = "BEFORE_LANGUAGE_SETTING"; // 前回の言語設定

    /**
     * The full key becomes "common_" plus the language code from EVLanguage.getPrivateLanguageCode
     * plus "PORTAL_EVENT_GET_TIME", so the time is kept per language.
     */
    public static void putPortalEventGetTime(Context context, long time){
        putLong(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_PORTAL_EVENT_GET_TIME, time, true);
    }

    public static long getPortalEventGetTime(Context context){
        // Returns -1 when no fetch has been recorded for the current language, which tells it
        // apart from any real stored time.
        return getLong(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_PORTAL_EVENT_GET_TIME, -1L, true);
    }

    public static void putCurrentEventId(Context context, int eventId){
        // Stored under "common_CURRENT_EVENT_ID". Changing it redirects every later event-scoped
        // call in this class and in EVPreference.
        putInt(context, PREFERENCE_KEY_CURRENT_EVENT_ID, eventId, true);
    }

    public static int getCurrentEventId(Context context){
        // getKey calls this only in its event branch, while this call uses the common branch, so
        // the lookup does not recurse.
        return getInt(context, PREFERENCE_KEY_CURRENT_EVENT_ID, -1, true);
    }

    /**
     * アプリ内で設定された言語を保存する
     * @param languageCodeSetting 保存言語
     */
    public static void putPortalLanguageCodeSetting(Context context, String languageCodeSetting) {
        // Becomes "common_LANGUAGE_SETTING", kept apart from the per-event key that
        // putLanguageCodeSetting writes.
        putString(context, PREFERENCE_KEY_LANGUAGE_SETTING, languageCodeSetting, true);
    }

    /**
     * アプリ内で設定された言語を取得する
     * @return 設定言語
     */
    public static String getPortalLanguageCodeSetting(Context context){
        return getString(context, PREFERENCE_KEY_LANGUAGE_SETTING, "", true);
    }

    /**
     * 変更する前の言語を保存
     */
    public static void putPortalBeforeLanguageSetting(Context context, String beforeLanguageSetting){
        putString(context, PREFERENCE_KEY_BEFORE_LANGUAGE_SETTING, beforeLanguageSetting, true);
    }

    public static String getPortalBeforeLanguageSetting(Context context){
        return getString(context, PREFERENCE_KEY_BEFORE_LANGUAGE_SETTING, "", true);
    }

    /**
     * アプリ内で設定された言語を保存する
     * @param languageCodeSetting 保存言語
     */
    public static void putLanguageCodeSetting(Context context, String languageCodeSetting){
        // Becomes "event_<current id>_LANGUAGE_SETTING", so each event keeps its own language.
        putString(context, PREFERENCE_KEY_LANGUAGE_SETTING, languageCodeSetting, false);
    }

    /**
     * アプリ内で設定された言語を取得する
     * @return アプリ設定言語
     */
    public static String getLanguageCodeSetting(Context context) {
        return getString(context, PREFERENCE_KEY_LANGUAGE_SETTING, "", false);
    }

    /**
     * 選択言語を取得する
     * @return 選択言語配列
     */
    public static String getSelectableLanguage(Context context){
        return getString(context, PREFERENCE_KEY_SELECTABLE_LANGUAGE,"", false);
    }

    /**
     * 変更する前の言語を保存
     */
    public static void putBeforeLanguageSetting(Context context, String beforeLanguageSetting){
        // Event-scoped counterpart of putPortalBeforeLanguageSetting; it shares the key name but
        // uses a different prefix.
        putString(context, PREFERENCE_KEY_BEFORE_LANGUAGE_SETTING, beforeLanguageSetting, false);
    }

    /**
     * 変更する前の言語を取得
     */
    public static String getBeforeLanguageSetting(Context context){
        return getString(context, PREFERENCE_KEY_BEFORE_LANGUAGE_SETTING, "", false);
    }

    public static void putSelectableLanguage(Context context, String json){
        putString(context, PREFERENCE_KEY_SELECTABLE_LANGUAGE, json, false);
    }

    /**
     * 言語IDを含むEvent DB名を設定する
     */
    public static void putCurrentDatabaseName(Context context, String currentDatabaseName) {
        // Combines both prefixes. For event 3, the key is "event_3_" followed by the language code
        // and then "CURRENT_DATABASE_NAME".
        putString(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_CURRENT_DATABASE_NAME, currentDatabaseName, false);
    }

    public static String getCurrentDatabaseName(Context context) {
        return getString(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_CURRENT_DATABASE_NAME, "", false);
    }

    /**
     * Old DB名を設定する
     */
    public static void putOldDatabaseName(Context context, String oldDatabaseName) {
        putString(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_OLD_DATABASE_NAME, oldDatabaseName, false);
    }

    public static String getOldDatabaseName(Context context) {
        return getString(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_OLD_DATABASE_NAME, "", false);
    }

    /**
     * String型を広く使う用 isCommonにtrueを入れるとCommonファイルに保存可能
     * @param context Context
     * @param key      KEY
     * @param value    VALUE
     * @param isCommon common
     */
    private static void putString(Context context, String key, String value, boolean isCommon){

        // A new TrayAppPreferences is created on each call; every instance built with the app
        // context works on the same store.
        TrayAppPreferences pref = new TrayAppPreferences(context);
        // The caller's key is replaced by the prefixed one, so the raw key is never written as-is.
        key = getKey(context, key, isCommon);
        pref.put(key, value);

    }

    /**
     * String型を広く使う用 isCommonにtrueを入れるとCommonファイルから取得可能
     * @param context Context
     * @param key     KEY
     * @param value   VALUE
     */
    private static String getString(Context context, String key, String value, boolean isCommon){

        TrayAppPreferences pref = new TrayAppPreferences(context);
        key = getKey(context, key, isCommon);
        return pref.getString(key, value);

    }

    /**
     * Int型を広く使う用 isCommonにtrueを入れるとCommonファイルに保存可能
     * @param context Context
     * @param key      KEY
     * @param value    VALUE
     * @param isCommon common
     */
    private static void putInt(Context context, String key, int value, boolean isCommon){

        TrayAppPreferences pref = new TrayAppPreferences(context);
        key = getKey(context, key, isCommon);
        pref.put(key, value);

    }

    /**
     * Int型を広く使う用 isCommonにtrueを入れるとCommonファイルから取得可能
     * @param context Context
     * @param key      KEY
     * @param value    VALUE
     */
    private static int getInt(Context context, String key, int value, boolean isCommon){

        TrayAppPreferences pref = new TrayAppPreferences(context);
        key = getKey(context, key, isCommon);
        return pref.getInt(key, value);

    }

    /**
     * The value is unboxed with longValue(), so it must not be null.
     */
    private static void putLong(Context context, String key, Long value, boolean isCommon){

        TrayAppPreferences pref = new TrayAppPreferences(context);
        key = getKey(context, key, isCommon);
        pref.put(key, value.longValue());

    }

    /**
     * Returns a boxed Long; callers such as getPortalEventGetTime unbox it straight away.
     */
    private static Long getLong(Context context, String key, long value, boolean isCommon){

        TrayAppPreferences pref = new TrayAppPreferences(context);
        key = getKey(context, key, isCommon);
        return pref.getLong(key, value);

    }


    private static String getKey(Context context, String key, boolean isCommon){
        // Only the chosen branch of the conditional is evaluated, so common keys never read the
        // event id. For example, event id 7 and key "OLD_DATABASE_NAME" give
        // "event_7_OLD_DATABASE_NAME".
        String prefix = isCommon? PREFERENCE_NAME_COMMON : PREFERENCE_NAME_EVENT + "_" + String.valueOf(TrayPreference.getCurrentEventId(context));
        return prefix + "_" + key;
    }

    public static void deleteEvent(Context context, int eventId){
        TrayAppPreferences pref = new TrayAppPreferences(context);

        for(TrayItem item : pref.getAll()){
            // The trailing underscore keeps the match exact. Deleting event 5 removes
            // "event_5_LANGUAGE_SETTING" but leaves "event_50_LANGUAGE_SETTING", and common keys
            // are never touched.
            if(item.key().startsWith(PREFERENCE_NAME_EVENT + "_" + eventId + "_")){
                pref.remove(item.key());
            }
        }
    }

}
