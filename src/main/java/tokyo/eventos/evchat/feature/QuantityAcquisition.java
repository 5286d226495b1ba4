package tokyo.eventos.evchat.feature;

import android.content.Context;
import android.content.Intent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import tokyo.eventos.evchat.feature.broadcast.BroadCastUtils;
import tokyo.eventos.evchat.models.ChatSegment;
import tokyo.eventos.evchat.network.DataManager;
import tokyo.eventos.evchat.utils.AppLog;

/**
 * Fetches the unread counts of every chat segment of a user (user/count-badge) and broadcasts them
 * to the app's badges (EVChatBroadcastReceiver).
 */
public class QuantityAcquisition {

    public void connect(Context context, String userIdentifyCode) {
        if (userIdentifyCode == null || userIdentifyCode.isEmpty()) {
            return;
        }
        ChatSegment.USER_IDENTIFY_CODE = userIdentifyCode;
        Context appContext = context.getApplicationContext();
        DataManager.getInstall().countBudgetSegment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONObject body = new JSONObject(response.body().string());
                        if (body.has("list")) {
                            sendBroadCast(appContext, body.getJSONArray("list").toString());
                        }
                    }
                }, error -> AppLog.log("QuantityAcquisition", String.valueOf(error.getMessage())));
    }

    public void sendBroadCast(Context context, String listJson) {
        Intent intent = new Intent(BroadCastUtils.ACTION_BADGE);
        intent.putExtra(BroadCastUtils.EXTRA_BADGE_LIST, listJson);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
