/*
 * Passes the badge JSON string from each BroadCastUtils.ACTION_BADGE broadcast to the
 * CallBackBadget given at construction.
 */
package tokyo.eventos.evchat.feature.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the unread counts per chat segment that QuantityAcquisition broadcasts.
 */
public class EVChatBroadcastReceiver extends BroadcastReceiver {

    private final CallBackBadget callBackBadget;

    public EVChatBroadcastReceiver(CallBackBadget callBackBadget) {
        this.callBackBadget = callBackBadget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored, and so is every intent when the callback is
        // null; getStringExtra yields null if the extra is absent.
        if (callBackBadget != null && BroadCastUtils.ACTION_BADGE.equals(intent.getAction())) {
            callBackBadget.budgetRes(intent.getStringExtra(BroadCastUtils.EXTRA_BADGE_LIST));
        }
    }
}
