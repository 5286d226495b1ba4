/*
 * Wraps the shared push SDK instance in static methods for setup, push on/off status, grouped user
 * properties and a dialog that shows the payload of the push that opened the app. When a launch or
 * a new intent comes from a push, selected payload keys are copied into a private
 * SharedPreferences file so the data outlives the intent. isStartByQuatarenPush, getParamsString
 * and showDialog read that data back, and showDialog clears it so the dialog appears once.
 * initWithActivity is expected to run first, and initialized records that it has.
 */
package jp.co.calsazo.eventos.common.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import biz.quataren.push.android.sdk.QuataRenPush;
import biz.quataren.push.android.sdk.ChangePushStatusListener;

import java.util.Arrays;
import java.util.List;

import jp.co.calsazo.eventos.R;

public class QuatarenPush {

    private static final String SharedPreferencesName = "QuatarenPush";

    /**
     * A single SDK object, fetched when the class loads and used by every method here.
     */
    private static QuataRenPush instance = QuataRenPush.sharedInstance();

    /**
     * Set only at the end of initWithActivity and never reset.
     */
    private static boolean initialized = false;

    /**
     * Order matters: app info and the channel are set before startPush, and tracking follows.
     * Extras are saved only after the SDK can tell whether this activity was started by a push. A
     * tapped notification reopens the given activity's class.
     */
    public static void initWithActivity(Activity activity, String messageSenderId, String appId) {
        Context context = activity.getApplicationContext();

        instance.setAppInfor(context, messageSenderId, false);

        // 通知チャンネルの設定
        instance.setNotificationChannel("イベント情報", "イベントの情報などを通知します。");

        // 通知タップ時の遷移先として activity.getClass() を設定
        instance.startPush(
                appId,
                R.mipmap.ic_launcher, R.mipmap.ic_status,
                activity.getClass(),
                context.getString(R.string.app_name)
        );

        // アクティビティをトラッキングするためのメソッド
        instance.trackPushWithActivity(activity);

        // QuatarenPush から起動された場合はパラメータをSharedPreferencesに退避しておく
        if (instance.checkIfStartByQuataRenPush(activity)) {
            saveIntentExtras(activity);
        }

        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isStartByQuatarenPush(Activity activity) {
        // True when the current intent comes from a push, or when saved extras from an earlier
        // push are still waiting to be shown.
        return instance.checkIfStartByQuataRenPush(activity) || loadIntentExtras(activity) != null;
    }

    /**
     * Returns one "key: value" line per key in the merged bundle, using the platform line
     * separator. SDK bundle keys that hold non-string values print as null, and an empty string
     * comes back when nothing is saved.
     */
    public static String getParamsString(Activity activity) {
        Bundle params = loadIntentExtras(activity);
        if (params == null) {
            return "";
        }

        StringBuilder builer = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.getString(key);
            builer.append(String.format("%s: %s%s", key, value, System.getProperty("line.separator")));
        }
        return builer.toString();
    }

    public static boolean isPushEnable() {
        return instance.getPushRecieveStatus();
    }

    public static void updatePushEnableStatus(boolean enable, Context context) {

        // Registers a listener that only toasts the result, then asks the SDK to change the
        // status. The context must still be usable for Toast when the callback arrives.
        instance.addChangePushStatusListener(new ChangePushStatusListener() {
            @Override
            public void changeStatusFailed(boolean b) {
                // ステータスの変更失敗時の呼び出し
                Toast.makeText(context, "changeStatusFailed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void changeStatusSucceeded(boolean b) {
                // ステータスの変更成功時の呼び出し
                Toast.makeText(context, "changeStatusSucceeded", Toast.LENGTH_SHORT).show();
            }
        });

        instance.changePushReceiveStatus(enable);
    }

    /**
     * Groups 1 to 5 are cast to String and group 101 to a list of strings; a stored value of
     * another type would throw ClassCastException here.
     */
    public static String getUserPropertyGroup1() {
        return (String) instance.getUserPropertyWithGroup(1);
    }

    public static String getUserPropertyGroup2() {
        return (String) instance.getUserPropertyWithGroup(2);
    }

    public static String getUserPropertyGroup3() {
        return (String) instance.getUserPropertyWithGroup(3);
    }

    public static String getUserPropertyGroup4() {
        return (String) instance.getUserPropertyWithGroup(4);
    }

    public static String getUserPropertyGroup5() {
        return (String) instance.getUserPropertyWithGroup(5);
    }

    @SuppressWarnings("unchecked")
    public static List<String> getUserPropertyGroup101() {
        return (List<String>) instance.getUserPropertyWithGroup(101);
    }

    public static void setUserPropertyGroup1(String value) {
        instance.setUserPropertyWithGroup(value, 1);
    }

    public static void setUserPropertyGroup2(String value) {
        instance.setUserPropertyWithGroup(value, 2);
    }

    public static void setUserPropertyGroup3(String value) {
        instance.setUserPropertyWithGroup(value, 3);
    }

    public static void setUserPropertyGroup4(String value) {
        instance.setUserPropertyWithGroup(value, 4);
    }

    public static void setUserPropertyGroup5(String value) {
        instance.setUserPropertyWithGroup(value, 5);
    }

    public static void setUserPropertyGroup101(List<String> values) {
        instance.setUserPropertyWithGroup(values, 101);
    }

    public static void synchronizeUserProperties() {
        instance.synchronizeUserProperties();
    }

    public static void showDialog(Activity activity) {
        QuatarenPush.showDialog(activity, null);
    }

    /**
     * Does nothing when no saved extras exist. The title falls back to the app name and the
     * message to an empty string. The link button appears only when "w" is set, and tapping it
     * passes the link, plus whether "x" equals "external", to the listener if one was given.
     */
    public static void showDialog(Activity activity, OnDialogOpenListener listener) {
        Bundle params = loadIntentExtras(activity);
        if (params == null) {
            return;
        }

        // ダイアログを表示
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity)
                .setTitle(params.getString("title", activity.getString(R.string.app_name)))
                .setMessage(params.getString("message", ""))
                .setPositiveButton(
                        R.string.push_notification_dialog_positive_button_caption,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // NOP
                            }
                        }
                );
        final String link = params.getString("w", null);
        if (link != null) {
            final boolean external = "external".equals(params.getString("x", null));
            alertDialogBuilder.setNegativeButton(
                    R.string.push_notification_dialog_neutral_button_caption,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onOpen(link, external);
                            }
                        }
                    }
            );
        }
        alertDialogBuilder.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        clearIntentExtras(activity);
                    }
                }
        ).create().show();
        // Extras are cleared right after show() as well as on dismiss, so a later showDialog call
        // finds nothing to show even while this dialog is still open.
        clearIntentExtras(activity);
    }

    /**
     * Only these keys are copied into preferences and read back from them.
     */
    private static List<String> intentExtraKeys() {
        return Arrays.asList("message", "title", "x", "y", "z", "w");
    }

    private static void saveIntentExtras(Activity activity) {
        Bundle intentParams = instance.getBundleFromQuataRenPush(activity);
        if (intentParams == null) {
            return;
        }

        SharedPreferences pref = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // A key missing from the payload is written as null, which removes any value left in
        // preferences by an earlier push.
        for (String key : intentExtraKeys()) {
            String value = intentParams.getString(key, null);
            editor.putString(key, value);
        }

        editor.apply();
    }

    /**
     * Starts from the SDK's bundle for the current intent, or an empty one, then overwrites each
     * listed key with its saved value, null included. If none of the keys is saved, it returns
     * null even when the SDK bundle has data.
     */
    private static Bundle loadIntentExtras(Activity activity) {
        Bundle bundle = instance.getBundleFromQuataRenPush(activity);
        if (bundle == null) {
            bundle = new Bundle();
        }

        SharedPreferences pref = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);

        Boolean found = false;
        for (String key : intentExtraKeys()) {
            String value = pref.getString(key, null);
            bundle.putString(key, value);

            if (value != null) {
                found = true;
            }
        }

        if (!found) {
            return null;
        }

        return bundle;
    }

    private static void clearIntentExtras(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
        // Clears the whole preferences file, not only the listed keys.
        pref.edit().clear().apply();
    }

    /**
     * setIntent must come first so that tracking and saveIntentExtras read the new intent rather
     * than the one the activity was created with.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);

        // 画面遷移時のトラッキング
        instance.trackPushWithActivity(activity);

        saveIntentExtras(activity);
    }

    public interface OnDialogOpenListener {
        void onOpen(String link, boolean isExternal);
    }
}
