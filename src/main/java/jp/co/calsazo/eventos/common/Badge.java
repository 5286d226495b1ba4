/*
 * Keeps one badge-update listener per portal or event content id and feeds them counts from an
 * EVChat broadcast. init registers the receiver, and each broadcast JSON is split per listener by
 * its data source. resister adds a listener and immediately asks for counts, while unresister
 * removes one listener or every listener of a kind. The shared instance lives until onTerminate
 * unregisters it.
 */
package jp.co.calsazo.eventos.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calsazo.eventos.common.preference.EVPreference;

import tokyo.eventos.evchat.feature.QuantityAcquisition;
import tokyo.eventos.evchat.feature.broadcast.BroadCastUtils;
import tokyo.eventos.evchat.feature.broadcast.CallBackBadget;
import tokyo.eventos.evchat.feature.broadcast.EVChatBroadcastReceiver;

/**
 * バッジ機能提供クラス
 */
public class Badge {

    private static final String TAG = "Badge";

    /**
     * Keys come from getKey. A second resister with the same kind and id replaces the earlier
     * item.
     */
    private Map<String, ResisterItem> listenerMap = new HashMap<>();
    private EVChatBroadcastReceiver evChatBroadcastReceiver;
    /**
     * getInstance creates this lazily, and onTerminate sets it back to null.
     */
    public static Badge badge;

    public Badge () {
        // The receiver is registered in the constructor, so ApplicationController.getInstance must
        // already be non-null.
        init();
    }

    public static Badge getInstance () {
        if (badge == null) {
            badge = new Badge();
        }
        return badge;
    }

    public static void onTerminate () {
        if(badge != null) {
            badge.finish();
            badge = null;
        }
    }


    protected String getKey (boolean pIsPortalUrl, int pId) {
        // For example, (true, 5) gives "Portal5" and (false, 5) gives "Event5".
        return (pIsPortalUrl ? "Portal" : "Event") + pId;
    }

    /**
     * バッジ数量取得
     */
    public void quantityAcquisition () {

        // No request is sent while no listener is registered.
        if(listenerMap == null || listenerMap.size() == 0) {
            return;
        }

        // The only code shown here that passes counts to listeners is the receiver callback set up
        // in init.
        new QuantityAcquisition().connect(ApplicationController.getInstance(), EVPreference.getFirebaseId(ApplicationController.getInstance()));
    }

    /**
     * バッジ更新リスナ登録
     */
    public void resister (boolean pIsPortalUrl, int pContentId, String pDataSource, OnBadgeUpdateListener pListener) {

        ResisterItem resisterItem = new ResisterItem();

        resisterItem.isPortal = pIsPortalUrl;
        resisterItem.contentId = pContentId;
        resisterItem.dataSource = pDataSource;
        resisterItem.listener = pListener;

        listenerMap.put(getKey(pIsPortalUrl, pContentId), resisterItem);

        // 登録したから一応取得
        quantityAcquisition();
    }

    /**
     * モジュールの全部のバッジリスナ解除
     */
    public void unresister (boolean pIsPortalUrl) {

        // Matching keys are collected first and removed afterwards, because removing while
        // iterating keySet would throw ConcurrentModificationException.
        List removeTarget = new ArrayList();
        for (String key : listenerMap.keySet()) {
            // Prefix match: true removes every "Portal…" key, such as Portal5 and Portal12, and
            // false removes every "Event…" key.
            if (pIsPortalUrl && key.startsWith("Portal")) {
                removeTarget.add(key);
            } else if (!pIsPortalUrl && key.startsWith("Event")) {
                removeTarget.add(key);
            }
        }

        for (int i = 0; i < removeTarget.size(); i++) {
            listenerMap.remove(removeTarget.get(i));
        }
    }

    /**
     * バッジ更新リスナ解除
     */
    public void unresister (boolean pIsPortalUrl, int pId) {

        listenerMap.remove(getKey(pIsPortalUrl, pId));
    }

    /**
     * 初期化
     */
    public void init() {

        // Unregisters any previous receiver so repeated init calls leave only one registered.
        if(evChatBroadcastReceiver != null) {
            finish();
        }

        evChatBroadcastReceiver = new EVChatBroadcastReceiver(new CallBackBadget() {
            @Override
            public void budgetRes(String jsonBudget) {
                for (ResisterItem item : listenerMap.values()) {

                    // Each listener reads its own data source from the same JSON, and a result of
                    // -1 is skipped.
                    int value = BroadCastUtils.getSegmentValue(jsonBudget, "backstage", item.dataSource, "1");
                    if(value != -1) {
                        item.listener.onUpdate(value);
                    }

                }
            }
        });
        ApplicationController.getInstance().registerReceiver(evChatBroadcastReceiver, BroadCastUtils.getIntentFilter());
    }

    /**
     * 後処理
     */
    public void finish() {
        // Android throws if the receiver is not registered, so init must have run before this.
        ApplicationController.getInstance().unregisterReceiver(evChatBroadcastReceiver);
        evChatBroadcastReceiver = null;
    }

    public interface OnBadgeUpdateListener {
        void onUpdate (int pValue);
    }

    public class ResisterItem {
        boolean isPortal = false;
        int contentId;
        String dataSource = "";
        OnBadgeUpdateListener listener;
    }
}
