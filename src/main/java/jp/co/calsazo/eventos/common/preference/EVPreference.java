/*
 * Stores and reads app settings in Android SharedPreferences, split across two files: a shared
 * file named "common" and a per-event file named "event_" plus the current event id. That id is
 * read from TrayPreference each time, so every event-scoped read or write goes to whichever event
 * TrayPreference currently holds. The public getters and putters are thin wrappers. Each one picks
 * a key and a file flag and passes them to the private typed helpers, which resolve the file
 * through getPreferences. Portal-prefixed methods use the common file, and most others use the
 * event file. The database-name keys also carry a language-code prefix.
 */
package jp.co.calsazo.eventos.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.EVQuestionnaire;

/**
 * Preference共通クラス
 */
public class EVPreference {
    // ログ出力タグ
    private static final String TAG = "EVPreference";

    /**
     * コモンPreferenceファイルの名前
     */
    private static final String PREFERENCE_NAME_COMMON = "common";

    /**
     * イベントPreferenceファイル (+_+イベントID)
     */
    private static final String PREFERENCE_NAME_EVENT = "event";

    //PREFERENCE_KEY
    private static final String PREFERENCE_KEY_PASSCODE = "PASSCODE"; // パスコード
    private static final String PREFERENCE_KEY_CURRENT_DATABASE_NAME = "CURRENT_DATABASE_NAME"; // DBファイル名
    private static final String PREFERENCE_KEY_OLD_DATABASE_NAME = "OLD_DATABASE_NAME";  //オールドDBファイル
    private static final String PREFERENCE_KEY_APP_START_FLAG = "APP_START_FLAG"; // アプリ起動フラグ
    private static final String PREFERENCE_KEY_LANGUAGE_SETTING = "LANGUAGE_SETTING"; // アプリ内で設定された言語
    private static final String PREFERENCE_KEY_SELECTABLE_LANGUAGE = "SELECTABLE_LANGUAGE"; // 選択可能な言語の配列
    private static final String PREFERENCE_KEY_LOGGED_IN = "LOGGED_IN"; // ログインステータス(trueならログイン済み, falseなら未ログイン)
    private static final String PREFERENCE_KEY_ANSWERED_QUESTION = "ANSWERED_QUESTION"; // アンケート回答済み
    private static final String PREFERENCE_KEY_USER_AGENT = "USER_AGENT"; // User-Agent
    private static final String PREFERENCE_KEY_UPDATE_TIME = "UPDATE_TIME"; // EventDB最新更新日時
    private static final String PREFERENCE_KEY_SCHEDULE_PUSH = "SCHEDULE_PUSH"; // Schedulepush設定日時
    private static final String PREFERENCE_KEY_CURRENT_EVENT_ID = "CURRENT_EVENT_ID"; // 現在のイベントID
    private static final String PREFERENCE_KEY_FIREBASE_TOKEN = "FIREBASE_TOKEN"; // Firebase Token
    private static final String PREFERENCE_KEY_FIREBASE_ID = "FIREBASE_ID"; // Firebase ID
    private static final String PREFERENCE_KEY_FIREBASE_DEVICE_TOKEN = "FIREBASE_DEVICE_TOKEN"; // Firebase Device Token
    private static final String PREFERENCE_KEY_REPORT_RSS_DATE = "REPORT_RSS_DATE"; // Report RSS Acquisition Time

    /**
     * The key is the portal language code from EVLanguage.getPortalPrivateLanguageCode followed by
     * "CURRENT_DATABASE_NAME", stored in the common file. Each portal language therefore keeps its
     * own database name, and changing the portal language makes later calls read and write a
     * different entry.
     */
    public static void putPortalCurrentDatabaseName(Context context, String currentDatabaseName) {
        putString(context, EVLanguage.getPortalPrivateLanguageCode(context) + PREFERENCE_KEY_CURRENT_DATABASE_NAME, currentDatabaseName, true);
    }

    /**
     * Uses the same language-prefixed key in the common file as the putter, and returns "" when
     * nothing has been saved for the current portal language.
     */
    public static String getPortalCurrentDatabaseName(Context context) {
        return getString(context, EVLanguage.getPortalPrivateLanguageCode(context) + PREFERENCE_KEY_CURRENT_DATABASE_NAME, "", true);
    }

    /**
     * Follows the same language-prefix scheme as the current database name, but under the
     * "OLD_DATABASE_NAME" suffix, so the two names sit side by side per language.
     */
    public static void putPortalOldDatabaseName(Context context, String oldDatabaseName) {
        putString(context, EVLanguage.getPortalPrivateLanguageCode(context) + PREFERENCE_KEY_OLD_DATABASE_NAME, oldDatabaseName, true);
    }

    public static String getPortalOldDatabaseName(Context context) {
        return getString(context, EVLanguage.getPortalPrivateLanguageCode(context) + PREFERENCE_KEY_OLD_DATABASE_NAME, "", true);
    }

    /**
     * 言語選択用ポータルの言語を保存する
     * @param selectableLang 保存する言語
     */
    public static void putPortalSelectableLanguage(Context context, String selectableLang){
        // Has no language prefix, so the common file holds one value for the whole app.
        // putSelectableLanguage writes the same key name into the event file, and the two values
        // never overwrite each other.
        putString(context, PREFERENCE_KEY_SELECTABLE_LANGUAGE, selectableLang, true);
    }

    /**
     * 言語選択用ポータルが持つ言語を取得する
     * @return 選択できる為の言語
     */
    public static String getPortalSelectableLanguage(Context context){
        return getString(context, PREFERENCE_KEY_SELECTABLE_LANGUAGE,"", true);
    }

    /**
     * アプリ内で設定された言語を保存する
     * @param languageCodeSetting 保存言語
     */
    public static void putPortalLanguageCodeSetting(Context context, String languageCodeSetting) {
        // Goes to the common file under "LANGUAGE_SETTING". putLanguageCodeSetting uses that same
        // key name in the per-event file, so the portal setting and each event's setting are kept
        // apart.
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
     * PASSCODEを保存する
     * @param passCode 保存コード
     */
    public static void putPortalPasscode(Context context, String passCode) {
        // Writes "PASSCODE" in the common file. putPasscode writes the same key into the current
        // event's file, so a portal passcode and a per-event passcode can both exist.
        putString(context, PREFERENCE_KEY_PASSCODE, passCode, true);
    }

    /**
     * PASSCODEを取得する
     */
    public static String getPortalPasscode(Context context){
        return getString(context,PREFERENCE_KEY_PASSCODE, "", true);
    }

    /**
     * ログインステータスを保存する
     * @param loggedIn ログイン有無
     */
    public static void putPortalLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, PREFERENCE_KEY_LOGGED_IN, loggedIn, true);
    }

    /**
     * ログイン有無を取得する
     * @return ログイン状態
     */
    public static boolean getPortalLoggedIn(Context context){
        // Returns false when the status has never been saved in the common file.
        return getBoolean(context, PREFERENCE_KEY_LOGGED_IN, false, true);
    }

    /**
     * Passcodeを保存する
     */
    public static void putPasscode(Context context, String text){
        // Goes to the file of the event id currently held by TrayPreference. After the event id
        // changes, getPasscode reads the new event's value, or "" if it has none.
        putString(context, PREFERENCE_KEY_PASSCODE, text,false);
    }

    /**
     * Passcodeを取得する
     */
    public static String getPasscode(Context context){
        return getString(context, PREFERENCE_KEY_PASSCODE, "",false);
    }

    /**
     * 言語IDを含むEvent DB名を設定する
     */
    public static void putCurrentDatabaseName(Context context, String currentDatabaseName) {
        // Uses EVLanguage.getPrivateLanguageCode, not the portal variant, as the prefix, and
        // writes to the event file. The name is therefore scoped both per event and per language.
        putString(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_CURRENT_DATABASE_NAME, currentDatabaseName, false);
    }

    /**
     * 言語IDを含むEvent DB名を取得する
     */
    public static String getCurrentDatabaseName(Context context) {
        return getString(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_CURRENT_DATABASE_NAME, "", false);
    }

    /**
     * Old DB名を設定する
     */
    public static void putOldDatabaseName(Context context, String oldDatabaseName) {
        // Uses the same event-and-language scoping as putCurrentDatabaseName, with the
        // "OLD_DATABASE_NAME" suffix.
        putString(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_OLD_DATABASE_NAME, oldDatabaseName, false);
    }

    /**
     * Old DB名を取得する
     */
    public static String getOldDatabaseName(Context context) {
        return getString(context, EVLanguage.getPrivateLanguageCode(context) + PREFERENCE_KEY_OLD_DATABASE_NAME, "", false);
    }

    /**
     * アプリ起動時フラグを保存する
     * @param flag 起動時フラグ
     */
    public static void putAppStartFlag(Context context, boolean flag){
        // Stored in the per-event file, so each event keeps its own start flag.
        putBoolean(context, PREFERENCE_KEY_APP_START_FLAG, flag, false);
    }

    /**
     * アプリ起動時の処理を判断するフラグを取得する
     * @return 起動時判定用フラグ
     */
    public static boolean getAppStartFlag(Context context){
        // An event that has never had the flag saved reads false.
        return getBoolean(context, PREFERENCE_KEY_APP_START_FLAG,false, false);
    }

    /**
     * アプリ内で設定された言語を保存する
     * @param languageCodeSetting 保存言語
     */
    public static void putLanguageCodeSetting(Context context, String languageCodeSetting){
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
     * Stores the given string as-is in the event file; nothing is parsed or checked here.
     */
    public static void putSelectableLanguage(Context context, String json){
        putString(context, PREFERENCE_KEY_SELECTABLE_LANGUAGE, json, false);
    }

    /**
     * ログインステータスを保存する
     * @param loggedIn ログイン有無
     */
    public static void putLoggedIn(Context context, boolean loggedIn) {
        // Event-scoped, unlike putPortalLoggedIn, so the login state is tracked separately for
        // each event.
        putBoolean(context, PREFERENCE_KEY_LOGGED_IN, loggedIn, false);
    }

    /**
     * ログイン有無を取得する
     * @return ログイン状態
     */
    public static boolean getLoggedIn(Context context){
        return getBoolean(context, PREFERENCE_KEY_LOGGED_IN, false, false);
    }

    /**
     * 回答済のアンケートを取得する
     * @return 回答済質問List
     */
    public static List<EVQuestionnaire> getAnsweredQuestion(Context context){
        Gson gson = new Gson();
        // Reads the JSON text from the current event's file, with "" used when the key is absent.
        String json = getString(context, PREFERENCE_KEY_ANSWERED_QUESTION, "", false);
        // An anonymous TypeToken subclass is needed because List<EVQuestionnaire>.class cannot be
        // written under erasure. Without it, Gson would not know to build EVQuestionnaire
        // elements.
        Type type = new TypeToken<List<EVQuestionnaire>>(){}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * 現在回答済のアンケートを保存する
     * @param questionList 回答済質問List
     */
    public static void putAnsweredQuestion(Context context, List<EVQuestionnaire> questionList) {
        Gson gson = new Gson();
        // Serializes the whole list and replaces any earlier value. To add one answer, a caller
        // must read the list, append to it and write it back.
        String json = gson.toJson(questionList);
        putString(context, PREFERENCE_KEY_ANSWERED_QUESTION, json, false);
    }

    /**
     * 回答済アンケートを全て無くす
     */
    public static void deleteAnsweredQuestion(Context context){
        // Removes the key only from the current event's file; answers stored for other events
        // stay.
        removeString(context, PREFERENCE_KEY_ANSWERED_QUESTION, false);
    }

    /**
     * Firebase TOKENの取得
     * @return firebase token
     */
    public static String getFirebaseToken(Context context) {
        // Kept in the common file, so every event sees the same token.
        return getString(context, PREFERENCE_KEY_FIREBASE_TOKEN, "", true);
    }

    /**
     * Firebase TOKENの登録
     * @param firebaseToken firebase token
     */
    public static void putFirebaseToken(Context context, String firebaseToken){
        putString(context, PREFERENCE_KEY_FIREBASE_TOKEN, firebaseToken, true);
    }

    /**
     * Firebase ID取得
     * @return firebase id
     */
    public static String getFirebaseId(Context context){
        return getString(context,PREFERENCE_KEY_FIREBASE_ID,"", true);
    }

    /**
     * Firebase IDの保存
     * @param firebaseId firebase id
     */
    public static void putFirebaseId(Context context, String firebaseId){
        putString(context, PREFERENCE_KEY_FIREBASE_ID, firebaseId, true);
    }

    /**
     * Firebase Device Token取得
     * @return firebase device token
     */
    public static String getFirebaseDeviceToken(Context context){
        return getString(context, PREFERENCE_KEY_FIREBASE_DEVICE_TOKEN,"", true);
    }

    /**
     * Firebase Device Token 保存
     * @param firebaseDeviceToken firebase device token
     */
    public static void putFirebaseDeviceToken(Context context, String firebaseDeviceToken){
        putString(context, PREFERENCE_KEY_FIREBASE_DEVICE_TOKEN, firebaseDeviceToken, true);
    }

    /**
     * Records the current wall-clock time in epoch milliseconds in the event file; the caller
     * passes no time.
     */
    public static void putReportRssAcquisitionTime(Context context) {
        putLong(context, PREFERENCE_KEY_REPORT_RSS_DATE, new Date().getTime(), false);
    }

    public static long getReportRssAcquisitionTime(Context context) {
        // Returns 0 when no fetch time has been stored for the current event.
        return getLong(context, PREFERENCE_KEY_REPORT_RSS_DATE, 0, false);
    }

    /**
     * Returns elapsed milliseconds since the stored time. For example, a stored 1000 and a current
     * time of 61000 give 60000. When nothing is stored, the stored value is 0, so the result is
     * the full current epoch time and exceeds any ordinary interval.
     */
    public static long diffReportRssAcquisitionTime(Context context) {
        long date = getReportRssAcquisitionTime(context);
        return new Date().getTime() - date;
    }

    /**
     * Preferenceを取得
     * @param common common or event
     * @return Preference
     */
    private static SharedPreferences getPreferences(Context context, boolean common){
        // This is the single place where the boolean flag becomes a file choice: true selects
        // "common" and false selects the current event's file.
        return common ?
                getCommonPreference(context) :
                getCurrentEventPreference(context);
    }

    /**
     * コモンPreferenceを取得
     * @param context コンテキスト
     * @return SharedPreferences
     */
    private static SharedPreferences getCommonPreference(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFERENCE_NAME_COMMON, Context.MODE_PRIVATE);
    }

    /**
     * イベントPreferenceを取得
     * @param context コンテキスト
     * @return SharedPreferences
     */
    private static SharedPreferences getCurrentEventPreference(Context context) {
        // The file name is built on each call, for example event id 12 gives "event_12". Because
        // TrayPreference returns -1 when no id is stored, such calls go to "event_-1".
        return context.getSharedPreferences(PREFERENCE_NAME_EVENT + "_" + TrayPreference.getCurrentEventId(context), Context.MODE_PRIVATE);
    }

    /**
     * 指定のKeyにboolean値を保存します。
     * @param key キー文字列
     * @param b 保存するboolean値
     * @param context コンテキスト
     */
    private static void putBoolean(Context context, String key, boolean b, boolean common) {
        // Each write opens a fresh editor on the file that getPreferences resolves at this moment,
        // so the event id current at call time decides where the value lands.
        SharedPreferences.Editor editor = getPreferences(context, common).edit();
        editor.putBoolean(key, b);
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so a get
        // straight afterwards already sees the new value.
        editor.apply();
    }

    /**
     * 指定のKeyに対応するBoolean値を取得します。存在しない場合はデフォルト値を返す
     * @param key キー文字列
     * @param defValue デフォルト値
     * @param context コンテキスト
     * @return Boolean値
     */
    private static boolean getBoolean(Context context, String key, boolean defValue, boolean common) {
        // If the key was stored earlier with another type, SharedPreferences throws
        // ClassCastException rather than returning the default.
        return getPreferences(context, common).getBoolean(key, defValue);
    }

    /**
     * 指定のKeyにint値を保存します。
     * @param key キー文字列
     * @param i 保存するint値
     * @param context コンテキスト
     */
    private static void putInt(Context context, String key, int i, boolean common) {
        SharedPreferences.Editor editor = getPreferences(context, common).edit();
        editor.putInt(key, i);
        editor.apply();
    }

    /**
     * 指定のKeyに対応するInt値を取得します。存在しない場合はデフォルト値を返す
     * @param key キー文字列
     * @param defValue デフォルト値
     * @param context コンテキスト
     * @return Int値
     */
    private static int getInt(Context context, String key, int defValue, boolean common) {
        return getPreferences(context, common).getInt(key, defValue);
    }

    /**
     * 指定のKeyにlong値を保存します。
     * @param key キー文字列
     * @param l 保存するlong値
     * @param context コンテキスト
     */
    private static void putLong(Context context, String key, long l, boolean common) {
        // Uses the same editor-then-apply pattern as the other writers, so the stored long is
        // visible to getLong immediately.
        SharedPreferences.Editor editor = getPreferences(context, common).edit();
        editor.putLong(key, l);
        editor.apply();
    }

    /**
     * 指定のKeyに対応するlong値を取得します。存在しない場合はデフォルト値を返す
     * @param key キー文字列
     * @param defValue デフォルト値
     * @param context コンテキスト
     * @return long値
     */
    private static long getLong(Context context, String key, long defValue, boolean common) {
        return getPreferences(context, common).getLong(key, defValue);
    }

    /**
     * 指定のKeyにString値を保存します。
     * @param key キー文字列
     * @param s 保存するString値
     * @param context コンテキスト
     */
    private static void putString(Context context, String key, String s, boolean common) {
        // A null value is accepted by SharedPreferences.Editor.putString and has the same effect
        // as removing the key.
        SharedPreferences.Editor editor = getPreferences(context, common).edit();
        editor.putString(key, s);
        editor.apply();
    }

    /**
     * 指定のKeyに対応するString値を取得します。存在しない場合はデフォルト値を返す
     * @param key キー文字列
     * @param defValue デフォルト値
     * @param context コンテキスト
     * @return String値
     */
    private static String getString(Context context, String key, String defValue, boolean common) {
        // The default is returned only when the key is missing from the resolved file.
        return getPreferences(context, common).getString(key, defValue);
    }

    /**
     * 指定のKeyに対応するString値を削除します。
     * @param key キー文字列
     * @param context コンテキスト
     */
    private static void removeString(Context context, String key, boolean common) {
        // Removing a key that does not exist has no effect.
        getPreferences(context, common).edit().remove(key).apply();
    }
}
