/*
 * Receives Firebase messages after the push SDK base class has handled them, then sorts them by
 * data flags: SDK-flagged pushes stop here, chat-flagged pushes go to the Badge singleton, and
 * anything else is only logged.
 */
package jp.co.calsazo.eventos.common.push;

import android.util.Log;

import biz.quataren.push.android.sdk.QuataRenPushFirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.co.calsazo.eventos.common.Badge;

public class AppFirebaseMessagingService extends QuataRenPushFirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        String quatarenPush = data.get("quataren_push");
        // Only the exact string "1" counts as a flag; a missing key or any other value falls
        // through to the next check.
        if (quatarenPush != null && quatarenPush.equals("1")) {
            return;
        }

        String chatPush = data.get(ChatPushNotification.CHAT_EXTRA_KEY);
        if (chatPush != null && chatPush.equals("1")) {
            Badge.getInstance().quantityAcquisition();
            return;
        }

        // Quataren Push・チャット以外のプッシュなら、ログ出力
        Log.d("RemoteMessage", remoteMessage.toString());
    }
}
