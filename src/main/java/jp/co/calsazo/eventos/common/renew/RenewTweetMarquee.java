/*
 * Keeps one stored tweet marquee record per digest content, keyed by content_id, in step with a
 * feed request. renew saves the digest in static fields and makes sure a record holding the feed
 * settings exists. When the device is online it then requests the feed URL with a limit parameter
 * added. On success the record is deleted and inserted again, now with the response's status and
 * data as strings. On failure it calls renew again with the last saved digest, counting failures
 * in one static counter shared by every content.
 */
package jp.co.calsazo.eventos.common.renew;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.api.event.TweetMarqueeApi;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.eventos.db.event.entity.TweetMarqueeEntity;
import jp.co.calsazo.eventos.db.event.worker.TweetMarqueeWorker;
import jp.co.calsazo.eventos.model.event.DigestModel;
import jp.co.calsazo.eventos.model.event.TweetMarqueeBlockModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TweetMarqueeの更新
 */
public class RenewTweetMarquee {
    private static TweetMarqueeBlockModel blockModel;
    private static List<TweetMarqueeBlockModel.TweetMarqueeItem> tItems;
    private static DigestModel.Content digest_content;
    private static String hash_tag;
    private static String feed_url;
    private static  Handler mHandler;
    private static int retry_count = 0;
    private static String TAG = RenewTweetMarquee.class.getSimpleName();

    /**
     * 初回のレコード作成
     */
    private static void createWithout(int content_id, String hash_tag, String feed_url, int quantity) {
        // Inserts only when no record exists for content_id, so a record that already exists keeps
        // its earlier status and data. The feed_url passed in already carries the limit parameter.
        TweetMarqueeWorker worker = new TweetMarqueeWorker();
        if( worker.getEntityById(content_id) == null){
            TweetMarqueeEntity entity = new TweetMarqueeEntity();
            entity.content_id = content_id;
            entity.hash_tag = hash_tag;
            entity.feed_url = feed_url;
            entity.quantity = quantity;

            worker.insert(entity);
        }
    }


    /**
     * ダイジェストの更新
     */
    public static void renew( DigestModel.Content digest_content ){
        DebugLog.d(TAG, "renew");
        RenewTweetMarquee.digest_content = digest_content;
        // Handler() binds to the calling thread's Looper, so renew must be called from a thread
        // that has one, such as the main thread.
        mHandler = new Handler();

        final  int content_id = digest_content.content_id;
        final  String hash_tag = digest_content.settings.hash_tag;
        // Example: a settings feed_url F with quantity 20 becomes F&limit=20. The ampersand
        // assumes F already contains a query string.
        final  String feed_url = digest_content.settings.feed_url + "&limit=" + digest_content.settings.quantity;
        final  int quantity = digest_content.settings.quantity;

        //1回目の生成はレコードを作成しておく
        createWithout(content_id, hash_tag, feed_url, quantity);

        if (!NetUtils.isConnected(ApplicationController.getInstance())) {
            return;
        }


        new TweetMarqueeApi(feed_url, new TweetMarqueeApi.TweetMarqueeApiListener() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    RenewTweetMarquee.blockModel = new TweetMarqueeBlockModel();
                    RenewTweetMarquee.tItems = new ArrayList<>();

                    TweetMarqueeWorker worker = new TweetMarqueeWorker();
                    TweetMarqueeEntity entity = worker.getEntityById(content_id);

                    //削除
                    if( entity != null) {
                        // The record is replaced by a delete followed by a fresh insert, not
                        // updated in place.
                        worker.delete(entity);
                    }

                    DebugLog.d(TAG, "onSuccess");

                    //更新
                    entity = new TweetMarqueeEntity();
                    entity.feed_url =  feed_url;
                    entity.hash_tag =  hash_tag;
                    entity.content_id = content_id;
                    entity.quantity =  quantity;
                    // response.get only runs after has returns true. A nested object or array is
                    // stored as its JSON text through toString, and a missing key is stored as an
                    // empty string.
                    entity.status = response.has("status") ? response.get("status").toString() : "";
                    entity.data = response.has("data") ? response.get("data").toString() : "";
                    worker.insert(entity);

                } catch (JSONException e) {
                    DebugLog.d(TAG, "JSON ERROR:" + e.getMessage());
                }

            }

            @Override
            public void onFailed() {
                // With retry_count starting at 0, failures 1 through 9 each trigger another renew
                // and the tenth failure stops retrying. The counter is static, so failures of
                // every content add to the same count.
                retry_count++;

                // Failedの場合は10回まで再通信
                if( retry_count < 10 )
                    RenewTweetMarquee.renew(RenewTweetMarquee.digest_content );

            }
        }).send();
    }
}
