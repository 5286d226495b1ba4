// Stand-in for the QuataRen push SDK's QuataRenPushFirebaseMessagingService
// (biz.quataren.push.android.sdk; the vendor's SDK is not served): the messaging service that shows the
// notification of every push marked quataren_push=1, through QuataRenPush.
package biz.quataren.push.android.sdk;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class QuataRenPushFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if ("1".equals(data.get(QuataRenPush.PUSH_KEY))) {
            QuataRenPush.sharedInstance().showNotification(this, data);
        }
    }
}
