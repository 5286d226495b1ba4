/*
 * Builds and posts a chat notification whose tap reopens the app at the root activity for the
 * current app mode, portal or event. On Android 8.0 and later it creates the chat channel before
 * posting.
 */
package jp.co.calsazo.eventos.common.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;

public class ChatPushNotification {
    private static final String NOTIFICATION_CHANNEL_ID = "eventos_chat";
    public static final String CHAT_EXTRA_KEY = "eventos_chat";

    private static String TAG = ChatPushNotification.class.getSimpleName();

    /**
     * プッシュ通知
     */
    public void showNotification(Context context, String title, String body, NotificationManager notificationManager) {
        // 通知からアプリが起動された状況を想定して、アプリ再起動用のIntentを作成
        Intent resultIntent = null;
        // The target activity is chosen at call time from the ApplicationController singleton, so
        // one notification path serves both app modes.
        if (ApplicationController.getInstance().isPortalApps()) {
            resultIntent = new Intent(context, PortalRootActivity.class);
        } else {
            resultIntent = new Intent(context, EventRootActivity.class);
        }

        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // reset settings the user changed, so doing it on every call is harmless.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Chat",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
        Resources res = context.getResources();
        // The request code is the current time cut to an int, so each call usually gets its own
        // PendingIntent instead of updating an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(),
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_status)
                .setAutoCancel(true)
                .build();
        // Posting under one fixed id replaces any chat notification still showing, so at most one
        // is visible at a time.
        notificationManager.notify(12345, notification);
    }
}
