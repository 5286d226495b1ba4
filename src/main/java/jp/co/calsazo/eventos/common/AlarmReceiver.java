/*
 * Posts a notification when an alarm broadcast arrives, reading the text, notification id and
 * optional module and content ids from the intent extras. onReceive makes sure a high-importance
 * channel exists on API 26 and later, then hands the extras to buildNotification.
 * buildNotification makes the tap open EventRootActivity, carrying page info whenever the module
 * and content ids are present.
 */
package jp.co.calsazo.eventos.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;

public class AlarmReceiver extends BroadcastReceiver {

    private static String TAG = "AlarmReceiver";

    /**
     * Extra keys: the alarm intent supplies NOTIFICATION_ID, NOTIFICATION_CONTENT,
     * NOTIFICATION_MODULE_ID and NOTIFICATION_CONTENT_ID, and the tap intent built below carries
     * NOTIFICATION_PAGE_INFO.
     */
    static public String CHANNEL_ID = "channelId";
    static public String NOTIFICATION_ID = "notificationId";
    static public String NOTIFICATION_CONTENT = "content";
    static public String NOTIFICATION_MODULE_ID = "notificationModuleId";
    static public String NOTIFICATION_CONTENT_ID = "notificationContentId";
    static public String NOTIFICATION_PAGE_INFO = "notificationPageInfo";

    @Override
    public void onReceive(Context context, Intent intent) {

        DebugLog.d(TAG, "onReceve:" + context.getClass().toString());

        // Notification managerインスタンス作成
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId;
        CharSequence name;
        String description;

        // This runs on every alarm, and the channel id and name always come from the same string
        // resources, so every call targets one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            channelId = context.getResources().getString(R.string.schedule_push_channel_id);
            name = context.getResources().getString(R.string.schedule_push_channel_name);

// api26以上対応
            final int importance = NotificationManager.IMPORTANCE_HIGH;
            final NotificationChannel channel =
                    new NotificationChannel(channelId, name, importance);

            description = "This is my channel";
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);

            channel.enableVibration(true);
            // Android reads the first value as the wait before vibrating and then alternates on
            // and off durations in milliseconds.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            channel.setShowBadge(false);

            // Channelをnotification managerに登録.NotificationChannelsがすでに作成されていた場合は変更が反映されない.
            notificationManager.createNotificationChannel(channel);

        } else {
            // Below API 26 NotificationCompat does not use the channel id, so an empty string is
            // enough.
            channelId = "";
        }

        // Notification表示
        notificationManager.notify(
                // 同一のIDだとnotificationが上書きされる
                intent.getIntExtra(NOTIFICATION_ID, 0),
                // パラメータからNotificationインスタンス生成
                buildNotification(
                        context,
                        intent.getStringExtra(NOTIFICATION_CONTENT),
                        channelId,
                        intent
                )
        );
    }

    /**
     * Builds the notification from the small icon and the text, with a content intent that opens
     * the event root screen.
     */
    private Notification buildNotification(Context context, String content, String channelId, Intent intent) {
        NotificationCompat.Builder notifBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.mipmap.ic_status)
                        .setContentText(content);

        Intent resultIntent = new Intent(context, EventRootActivity.class);
        int moduleId = intent.getIntExtra(NOTIFICATION_MODULE_ID, -1);
        int contentId = intent.getIntExtra(NOTIFICATION_CONTENT_ID, -1);
        // A missing id gives -1 here but 0 in onReceive, so such a notification is posted with id
        // 0 while its PendingIntent uses request code -1.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, -1);

        // Page info is attached only when both ids are present, so the three-argument overload
        // runs only when the notification id is present as well; otherwise the root activity opens
        // with no page info.
        if (moduleId != -1 && contentId != -1) {
            if (notificationId != -1) {
                resultIntent.putExtra(NOTIFICATION_PAGE_INFO, PageInfo.modulePageInfo(moduleId, contentId, notificationId));
            } else {
                resultIntent.putExtra(NOTIFICATION_PAGE_INFO, PageInfo.modulePageInfo(moduleId, contentId));
            }
        }

        // The notification id is the request code, so each id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps the extras of an existing one, so two alarms with id 3 share
        // one PendingIntent holding the later page info.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        notificationId,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        notifBuilder.setContentIntent(resultPendingIntent);

        return notifBuilder.build();
    }
}
