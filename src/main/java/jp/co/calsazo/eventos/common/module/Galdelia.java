/*
 * Runs a JBCPManager beacon session as a singleton and turns fired events into system
 * notifications and in-app dialogs. start stores the credentials, registers a Bluetooth state
 * receiver, builds the manager on a background thread and marks the session Running; stop halts
 * scanning, drops the manager and unregisters the receiver. Once the manager reports its update
 * step, the update listener starts scanning. The fire listener posts at most one notification per
 * event ID, for custom key-value payloads in the current app language, and records each event it
 * shows in a private SharedPreferences file. Tapping a notification opens EventRootActivity with a
 * Bundle, which showDialog turns into an alert that can report link taps through sendCustomLog.
 */
package jp.co.calsazo.eventos.common.module;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.galdelia.FireEventListener;
import com.galdelia.JBCPException;
import com.galdelia.JBCPManager;
import com.galdelia.ShouldUpdateEventsListener;
import com.galdelia.UpdateEventsListener;

import java.util.Map;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.push.QuatarenPush;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;

import org.json.JSONObject;

public class Galdelia {

    public static final String[] permissions = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.BLUETOOTH_ADMIN
    };

    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static Galdelia instance = new Galdelia();

    /**
     * status is Running between start and stop; stop uses it to decide whether to unregister the
     * receiver, and resumeScan uses it to decide whether to scan.
     */
    private static final int Stopped = 0;
    private static final int Running = 1;

    /**
     * Assigned on the background thread in initManager and read from callbacks, so the methods
     * below copy it into a local before the null check and use that copy.
     */
    private JBCPManager jbcpManager = null;
    private String requestToken = null;
    private String secretKey = null;
    private int status = Stopped;

    private UpdateEventsListener updateEventsListener = new UpdateEventsListener() {
        @Override
        public void onProgress(int i, int i1) {}

        @Override
        public void onFinished(JBCPException e) {
            // Scanning starts only when a JBCPException with code 0 arrives; a null argument
            // returns without scanning, and any nonzero code goes to handleException.
            if (e == null) {
                return;
            }

            final int code = e.getCode();

            if (code != 0) {
                handleException(e);
                return;
            }

            startScan();
        }
    };
    private ShouldUpdateEventsListener shouldUpdateEventsListener = new ShouldUpdateEventsListener() {
        @Override
        public boolean shouldUpdate(Map<String, Object> map) {
            // Every update request is allowed.
            return true;
        }
    };
    private FireEventListener fireEventListener = new FireEventListener() {
        @Override
        public void fireEvent(JSONObject payload) {

            final JBCPManager manager = jbcpManager;
            if (manager == null || manager.context == null) {
                return;
            }

            // The user property is set for every fired event, before the duplicate check, so it is
            // also set for events that were already notified.
            if (QuatarenPush.isInitialized()) {
                QuatarenPush.setUserPropertyGroup4("CheckIn");
            }

            // optInt returns 0 when "event_id" is absent, so all such payloads share the stored
            // key "0" and the notification ID 0.
            final int eventId = payload.optInt("event_id");

            if (Message.isFiredEvent(manager.context, eventId)) {
                return;
            }

            final JSONObject actionData = payload.optJSONObject("action_data");
            final String action = actionData.optString("action");

            final String currentLanguageCode = EVLanguage.getLanguageConfigurationWithTray(ApplicationController.getInstance()).code;

            // Only the "jbcp_custom_key_value" action is handled; other actions are not marked as
            // fired, so they are checked again each time they fire.
            switch (action) {
                case "jbcp_custom_key_value": {
                    final JSONObject keyValues = actionData.optJSONObject("key_values");

                    final String title = keyValues.optString("title");
                    final String body = keyValues.optString("message");
                    final String language = keyValues.optString("language");
                    // url and type fall back to empty strings, and showDialog treats an empty url
                    // as having no link.
                    final String url = keyValues.optString("url", "");
                    final String type = keyValues.optString("type", "");

                    if (title == null || body == null || language == null) {
                        break;
                    }
                    // A message in another language breaks out without being marked as fired, so
                    // it can still be shown later if the app language changes to match.
                    if (!language.equals(currentLanguageCode)) {
                        break;
                    }

                    final NotificationManager manager2 = (NotificationManager) manager.context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Notification channels exist only from API 26 on, and the channel is created
                    // only when it is missing, so settings the user changed on an existing channel
                    // are kept.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel currentChannel = manager2.getNotificationChannel(Message.NotificationChannelId);
                        if (currentChannel == null) {
                            NotificationChannel channel = Message.notificationChannel();
                            manager2.createNotificationChannel(channel);
                        }
                    }

                    final Notification notification = new NotificationCompat.Builder(manager.context, Message.NotificationChannelId)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(R.mipmap.ic_status)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentIntent(Message.notificationPendingIntent(manager.context, eventId, title, body, language, url, type))
                        .setAutoCancel(true)
                        .build();

                    // The event ID is also the notification ID, so a second notification with the
                    // same ID replaces the first in the shade.
                    manager2.notify(eventId, notification);

                    // The event is recorded only after notify, so a failure before this point
                    // leaves it eligible to fire again.
                    Message.fireEvent(manager.context, eventId);

                    break;
                }
            }
        }
    };
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (!action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                return;
            }

            // A missing extra reads as ERROR and is ignored, and STATE_OFF is ignored too; only
            // STATE_ON leads to resumeScan.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    break;
                case BluetoothAdapter.STATE_ON:
                    resumeScan(context);
                    break;
            }
        }
    };

    public static Galdelia getInstance() {
        return instance;
    }

    private Galdelia() {}

    /**
     * The credentials must be stored before initManager, because its background thread reads them
     * from the fields; a second start while the manager exists only re-registers the receiver and
     * sets the state.
     */
    public void start(Activity activity, String requestToken, String secretKey) {
        this.requestToken = requestToken;
        this.secretKey = secretKey;

        final IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

        activity.registerReceiver(broadcastReceiver, intentFilter);

        initManager(activity);

        stateToStart();
    }

    public void stop(Activity activity) {
        // Scanning is stopped before the manager reference is dropped, because stopScan needs that
        // reference.
        stopScan();
        resetManager();

        // Unregistering only while Running means a second stop after the first does not unregister
        // the receiver again, which would throw IllegalArgumentException.
        if (status == Running) {
            activity.unregisterReceiver(broadcastReceiver);
        }

        stateToStop();
    }

    /**
     * The message is dropped without error while the manager is not yet built or after stop.
     */
    public void sendCustomLog(String customMessage) {
        final JBCPManager manager = jbcpManager;
        if (manager == null) {
            return;
        }

        try {
            manager.customLog(customMessage);
        } catch (JBCPException e) {
            handleException(e);
        }
    }

    /**
     * True when the activity was launched from one of this class's notifications, whose intent
     * carries the message Bundle, until showDialog's dismiss listener removes it.
     */
    public static boolean isStartByGaldeliaMessage(@NonNull Activity activity) {
        final Intent intent = activity.getIntent();
        final Bundle bundle = intent.getBundleExtra(Message.NotificationBundleKey);

        return bundle != null;
    }

    /** Activityにキューイングされた通知を表示する */
    public static void showDialog(Activity activity) {
        showDialog(activity, null);
    }

    /** Activityにキューイングされた通知を表示して、タップされた際にリスナを呼び出す */
    public static void showDialog(Activity activity, OnDialogOpenListener listener) {
        final Bundle bundle = activity.getIntent().getBundleExtra(Message.NotificationBundleKey);
        if (bundle == null) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(bundle.getString("title", activity.getString(R.string.app_name)))
                .setMessage(bundle.getString("message", ""))
                .setPositiveButton(R.string.push_notification_dialog_positive_button_caption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });

        final String link = bundle.getString("url", null);
        // The link button appears only for a non-empty url; type "external" tells the listener to
        // treat the link as external.
        if (link != null && !link.isEmpty()) {
            final boolean external = bundle.getString("type", null).equals("external");

            builder.setNegativeButton(R.string.push_notification_dialog_neutral_button_caption, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onOpen(link, external);
                    }

                    // The log line is "<eventId>, <id>"; for example event 42 with an empty stored
                    // Firebase ID sends "42, AnonymousUser".
                    final int eventId = bundle.getInt("eventId", 0);
                    final String firebaseId = EVPreference.getFirebaseId(activity);
                    final String customMessage = String.format(
                            "%d, %s",
                            eventId,
                            firebaseId.isEmpty() ? "AnonymousUser" : firebaseId
                    );

                    getInstance().sendCustomLog(customMessage);
                }
            });
        }

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removing the extra on dismiss keeps the same intent from showing the dialog
                // again and makes isStartByGaldeliaMessage return false afterwards.
                activity.getIntent().removeExtra(Message.NotificationBundleKey);
            }
        });

        builder.create().show();
    }

    // 内部で使用するメソッド

    private void initManager(Activity activity) {
        // Does nothing once a manager exists; the manager is rebuilt only after resetManager has
        // cleared it.
        if (jbcpManager != null) {
            return;
        }

        // The manager is built off the main thread; on failure the activity is passed on so
        // handleException can launch the Bluetooth settings request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    jbcpManager = JBCPManager.getManager(activity, requestToken, secretKey, null);
                    jbcpManager.setAdditonalLog(EVPreference.getFirebaseId(activity));
                    jbcpManager.setUpdateEventsListener(updateEventsListener);
                    jbcpManager.setShouldUpdateEventsListener(shouldUpdateEventsListener);
                    jbcpManager.setFireEventListener(fireEventListener);
                    // Completion of the update step arrives in updateEventsListener, which then
                    // starts scanning.
                    jbcpManager.startUpdateEvents();
                } catch (JBCPException e) {
                    handleException(e, activity);
                }
            }
        }).start();
    }

    /**
     * Only drops the reference, so stop must call stopScan before this.
     */
    private void resetManager() {
        jbcpManager = null;
    }

    private void startScan() {
        final JBCPManager manager = jbcpManager;
        if (manager == null) {
            return;
        }

        try {
            manager.startScan();
        } catch (JBCPException e) {
            handleException(e);
        }
    }

    private void resumeScan(Context context) {
        final JBCPManager manager = jbcpManager;
        // With no manager, only an Activity context can rebuild it, and scanning then starts from
        // the update listener; the startScan call below returns at once while the manager is null.
        if (manager == null && context instanceof Activity) {
            initManager((Activity) context);
        }

        if (status == Running) {
            startScan();
        }
    }

    private void stopScan() {
        final JBCPManager manager = jbcpManager;
        if (manager == null) {
            return;
        }

        try {
            manager.stopScan();
        } catch (JBCPException e) {
            handleException(e);
        }
    }

    private void stateToStart() {
        status = Running;
    }

    private void stateToStop() {
        status = Stopped;
    }

    private void handleException(JBCPException e) {
        handleException(e, null);
    }

    /**
     * Only the code in the switch is acted on; every other code is ignored.
     */
    private void handleException(JBCPException e, Activity activity) {
        final int code = e.getCode();

        switch (code) {
            // Bluetoothが無効な場合は有効化を促す
            case 1006:
                requestBluetoothSettings(activity);
                break;
        }
	}

	private void requestBluetoothSettings(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The request needs an activity, so it happens only on the initManager path; the
        // one-argument handleException passes null and never shows it.
        if (!adapter.isEnabled() && activity != null) {
            final Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(intent, 0);
        }
    }

    // ビーコンメッセージを表現するためのクラスぽいもの
    private static class Message {
        // 通知に付加する情報のキー
        public static final String NotificationBundleKey = "Galdelia.Message";
        // 通知のチャンネルID
        public static final String NotificationChannelId = "Galdelia.Message.Notification.ChannelId";
        // 1度飛ばしたイベントの一覧を保存するプリファレンスの名前
        public static final String SharedPreferencesName = "Galdelia.Message.FiredEvent";

        // 通知チャンネル名(=通知センターで表示)
        private static String notificationChannelName() {
            return ApplicationController.getInstance().getString(R.string.galdelia_message_notification_channel_name);
        }

        // 通知チャンネルの詳細(=通知センターの詳細画面で表示)
        private static String notificationChannelDescription() {
            return ApplicationController.getInstance().getString(R.string.galdelia_message_notification_channel_description);
        }

        // レシーバに渡す値をBundleにして通知にIntentとして追加するメソッド
        public static PendingIntent notificationPendingIntent(Context context, int eventId, String title, String message, String language, String url, String type) {
            final Bundle bundle = new Bundle();
            bundle.putInt("eventId", eventId);
            bundle.putString("title", title);
            bundle.putString("message", message);
            bundle.putString("language", language);
            bundle.putString("url", url);
            bundle.putString("type", type);

            final Intent intent = new Intent(context, EventRootActivity.class);
            intent.putExtra(NotificationBundleKey, bundle);

            // The eventId request code together with FLAG_UPDATE_CURRENT makes a repeated event ID
            // replace the extras of that event's earlier intent.
            return PendingIntent.getActivity(context, eventId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // 作った通知チャンネルをリターンするだけのメソッド
        @TargetApi(Build.VERSION_CODES.O)
        public static NotificationChannel notificationChannel() {
            // IMPORTANCE_HIGH together with the public lockscreen visibility lets these messages
            // appear prominently, including on the lock screen.
            final NotificationChannel channel = new NotificationChannel(
                NotificationChannelId,
                notificationChannelName(),
                NotificationManager.IMPORTANCE_HIGH
            );

            channel.setDescription(notificationChannelDescription());
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableVibration(true);
            channel.setShowBadge(true);

            return channel;
        }

        // 指定のイベントIDのメッセージが1度飛ばしたものかを返すメソッド(1度表示したものは飛ばさない)
        public static boolean isFiredEvent(@NonNull Context context, int eventId) {
            final SharedPreferences preferences = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            // Keys are the decimal event ID, for example "42"; an event that was never recorded
            // reads as false.
            return preferences.getBoolean(String.valueOf(eventId), false);
        }

        // 指定のイベントを飛ばしたことにするメソッド
        public static void fireEvent(@NonNull Context context, int eventId) {
            final SharedPreferences preferences = context.getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(String.valueOf(eventId), true);
            // apply writes to disk asynchronously, but the in-memory value is visible to
            // isFiredEvent at once, so an immediate repeat of the same event is still skipped.
            editor.apply();
        }
    }

    public interface OnDialogOpenListener {
        /**
         * Receives the notification's url and whether its type was "external" when the user taps
         * the link button.
         */
        void onOpen(String url, boolean external);
    }
}
