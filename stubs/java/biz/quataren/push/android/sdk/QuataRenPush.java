// Stand-in for the QuataRen push SDK's QuataRenPush (biz.quataren.push.android.sdk; the vendor's SDK
// is not served and its push service can't be reached). A small working replacement of the members the
// app calls: it keeps the app info, the user properties and the push receive status in the app's
// preferences, shows the notification of a received push (see QuataRenPushFirebaseMessagingService)
// that opens the activity given to startPush, and reads the push's bundle back from that activity's
// intent. What the real SDK sends to its server (device registration, opens, user properties) is not
// sent: opens are not counted, the user properties stay on the device.
package biz.quataren.push.android.sdk;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuataRenPush {
    /** Data key that marks a push sent through QuataRen, and the boolean intent extra the app reads (EventRootActivity.onNewIntent) */
    static final String PUSH_KEY = "quataren_push";

    private static final String PREFERENCES = "quataren_push_sdk";
    private static final String CHANNEL_ID = "quataren_push";
    private static final String KEY_RECEIVE_STATUS = "push_receive_status";
    private static final String KEY_USER_PROPERTY = "user_property_";

    private static QuataRenPush instance;

    private Context context;
    private String senderId;
    private String appId;
    private int statusIconResId;
    private Class<?> activityClass;
    private String appName;
    private int notificationId;
    private final Map<Integer, Object> userProperties = new HashMap<>();
    private final List<ChangePushStatusListener> changePushStatusListeners = new ArrayList<>();

    public static synchronized QuataRenPush sharedInstance() {
        if (instance == null) {
            instance = new QuataRenPush();
        }
        return instance;
    }

    public void setAppInfor(Context context, String senderId, boolean debug) {
        this.context = context.getApplicationContext();
        this.senderId = senderId;
    }

    public void setNotificationChannel(String name, String description) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    public void startPush(String appId, int iconResId, int statusIconResId, Class<?> activityClass, String appName) {
        this.appId = appId;
        this.statusIconResId = statusIconResId;
        this.activityClass = activityClass;
        this.appName = appName;
    }

    /**
     * Reports an activity opened from a push to the SDK's server; there is none here
     */
    public void trackPushWithActivity(Activity activity) {
    }

    public boolean checkIfStartByQuataRenPush(Activity activity) {
        Intent intent = activity.getIntent();
        return intent != null && intent.getBooleanExtra(PUSH_KEY, false);
    }

    /**
     * The push's data when the activity was opened from a push, else null
     */
    public Bundle getBundleFromQuataRenPush(Activity activity) {
        if (!checkIfStartByQuataRenPush(activity)) {
            return null;
        }
        Bundle bundle = new Bundle(activity.getIntent().getExtras());
        bundle.remove(PUSH_KEY);
        return bundle;
    }

    public Object getUserPropertyWithGroup(int group) {
        if (!userProperties.containsKey(group) && preferences() != null) {
            String stored = preferences().getString(KEY_USER_PROPERTY + group, null);
            if (stored != null) {
                try {
                    Object value = new JSONTokener(stored).nextValue();
                    if (value instanceof JSONArray) {
                        JSONArray array = (JSONArray) value;
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            values.add(array.getString(i));
                        }
                        value = values;
                    }
                    userProperties.put(group, value);
                } catch (JSONException e) {
                    preferences().edit().remove(KEY_USER_PROPERTY + group).apply();
                }
            }
        }
        return userProperties.get(group);
    }

    public void setUserPropertyWithGroup(String value, int group) {
        userProperties.put(group, value);
    }

    public void setUserPropertyWithGroup(List<String> values, int group) {
        userProperties.put(group, values != null ? new ArrayList<>(values) : null);
    }

    /**
     * Stores the user properties set so far
     */
    @SuppressWarnings("unchecked")
    public void synchronizeUserProperties() {
        if (preferences() == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences().edit();
        for (Map.Entry<Integer, Object> entry : userProperties.entrySet()) {
            String key = KEY_USER_PROPERTY + entry.getKey();
            if (entry.getValue() instanceof List) {
                editor.putString(key, new JSONArray((List<String>) entry.getValue()).toString());
            } else if (entry.getValue() != null) {
                editor.putString(key, JSONObject.quote(entry.getValue().toString()));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public boolean getPushRecieveStatus() {
        return preferences() == null || preferences().getBoolean(KEY_RECEIVE_STATUS, true);
    }

    public void changePushReceiveStatus(boolean receive) {
        boolean changed = preferences() != null && preferences().edit().putBoolean(KEY_RECEIVE_STATUS, receive).commit();
        for (ChangePushStatusListener listener : new ArrayList<>(changePushStatusListeners)) {
            if (changed) {
                listener.changeStatusSucceeded(true);
            } else {
                listener.changeStatusFailed(true);
            }
        }
    }

    public void addChangePushStatusListener(ChangePushStatusListener listener) {
        if (!changePushStatusListeners.contains(listener)) {
            changePushStatusListeners.add(listener);
        }
    }

    /**
     * Shows the notification of a received push; a tap opens the activity given to startPush with the
     * push's data as extras.
     */
    void showNotification(Context serviceContext, Map<String, String> data) {
        if (!getPushRecieveStatus()) {
            return;
        }
        Context ctx = context != null ? context : serviceContext.getApplicationContext();
        Intent intent = new Intent();
        if (activityClass != null) {
            intent.setClass(ctx, activityClass);
        } else {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) {
                return;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra(PUSH_KEY, true);

        int id;
        synchronized (this) {
            id = ++notificationId;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, id, intent, flags);

        String title = data.get("title");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(statusIconResId != 0 ? statusIconResId : ctx.getApplicationInfo().icon)
                .setContentTitle(title != null ? title : appName)
                .setContentText(data.get("message"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("message")))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }

    private SharedPreferences preferences() {
        return context != null ? context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) : null;
    }
}
