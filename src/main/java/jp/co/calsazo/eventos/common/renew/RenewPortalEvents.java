/*
 * Refreshes the locally stored portal event list from the server at most once per five-minute
 * window. renew reads the last fetch time from TrayPreference and returns early if that time is
 * recent or the device is offline; otherwise it sends PortalEventsApi. The success callback parses
 * the JSON into PortalEventEntity rows and, inside one worker transaction, replaces the stored
 * rows only when the worker reports a difference. The stored fetch time is shared state: timeClear
 * sets it to -1 so the next renew fetches at once, and each successful response sets it to the
 * current time. A listener passed to renew(FinishListener) is called only when rows were actually
 * replaced.
 */
package jp.co.calsazo.eventos.common.renew;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jp.co.calsazo.eventos.api.portal.PortalEventsApi;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.DateLongDeserializer;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventWorker;

/**
 * ポータルの通知イベント更新
 */
public class RenewPortalEvents {
    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private final static long WAIT_TIME = (1000 * 60 * 5); //5分
    private static String TAG = RenewPortalEvents.class.getSimpleName();

    private FinishListener listener;

    /**
     * イベント取得日時クリア
     */
    public RenewPortalEvents timeClear() {
        TrayPreference.putPortalEventGetTime(ApplicationController.getInstance(), -1);
        return this;
    }

    public void renew() {
        // -1 means no recorded fetch, as set by timeClear. With a stored time T, a call at T +
        // 299999 ms is skipped and a call at T + 300000 ms proceeds.
        long time = TrayPreference.getPortalEventGetTime(ApplicationController.getInstance());

        // 定期通信は5分以内は除外
        if ((time != -1) && (time > (System.currentTimeMillis() - WAIT_TIME))) {
            return;
        }


        final PortalEventWorker worker = new PortalEventWorker();
        if (!NetUtils.isConnected(ApplicationController.getInstance())) {
            return;
        }

        new PortalEventsApi(new PortalEventsApi.PortalEventsApiListener() {
            @Override
            public void onSuccess(String response) {
                boolean isUpdate = false;

                // Begin, success mark and end bracket the delete and insert together. An exception
                // from parsing or inserting skips portalSetTransactionSuccessful, while the
                // finally block still ends the transaction.
                worker.portalBeginTransaction();
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Registering DateLongDeserializer for Long means every Long field of
                    // PortalEventEntity is read through it rather than by Gson's default number
                    // handling.
                    gsonBuilder.registerTypeAdapter(Long.class, new DateLongDeserializer());
                    Gson gson = gsonBuilder.create();
                    Type type = new TypeToken<List<PortalEventEntity>>() { }.getType();
                    List<PortalEventEntity> entities = gson.fromJson(response, type);

                    // 前回データ取得時から変更があれば反映させる
                    if(worker.difference(entities)) {
                        worker.deleteAll(); //前のデータをまるっと削除
                        worker.insert(entities.toArray(new PortalEventEntity[0]));
                        isUpdate = true;
                    }

                    // トランザクション成功
                    worker.portalSetTransactionSuccessful();
                } catch (Exception e) {
                    DebugLog.d(TAG, e.getMessage());
                } finally {
                    worker.portalEndTransaction();
                }

                // isUpdate stays false when the exception path was taken, so the listener fires
                // only after a replacement that did not throw.
                if( isUpdate && listener != null ){
                    listener.finish();
                }
                // This runs even when parsing threw, because the exception is caught above, so
                // that response still holds off the next fetch for five minutes.
                TrayPreference.putPortalEventGetTime(ApplicationController.getInstance(), System.currentTimeMillis());

            }

            @Override
            public void onFailed() {
                // A failure leaves the stored fetch time unchanged, so the next renew call tries
                // again without waiting.
                DebugLog.d(TAG, "PortalEventsApiFailed");
            }
        }).send();
    }

    // 終了イベント
    public void renew(FinishListener listener) {
        // The listener is kept on this instance, so later plain renew() calls on the same object
        // report to it as well.
        this.listener = listener;
        renew();
    }

    public interface FinishListener {
        void finish();
    }
}
