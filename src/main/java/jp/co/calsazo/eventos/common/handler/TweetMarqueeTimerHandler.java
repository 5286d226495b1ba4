/*
 * Runs EventAsyncInitContentsDB.updateTweetMarquee at once and again after each
 * tweet_marquee_renew interval, through one shared static Handler; cancel stops the chain.
 */
package jp.co.calsazo.eventos.common.handler;

import android.os.Handler;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.db.event.EventAsyncInitContentsDB;

/**
 * 一定時間間隔でツイートマーキーのデータ更新を行うためのハンドラ
 */

public class TweetMarqueeTimerHandler {
    public static String TAG = "TweetMarqueeTimerHandler";

    /**
     * new Handler() binds to the looper of the thread that first loads this class, so the updates
     * run on that thread.
     */
    private static Handler handler = new Handler();

    public static void refresh() {
        // Clearing first keeps a single chain, since each refresh posts a new self-reposting
        // runnable.
        cancel();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    DebugLog.d(TAG, "run updateTweetMarquee");
                    EventAsyncInitContentsDB.updateTweetMarquee();
                    // The runnable re-posts only after a successful update; if anything throws,
                    // this line is skipped and the repeat stops until refresh is called again.
                    handler.postDelayed(this, ApplicationController.getInstance().getIntegerResource(R.integer.tweet_marquee_renew));
                } catch (Exception e) {
                    DebugLog.d(TAG, e.getMessage());
                }
            }
        };
        handler.post(runnable);
    }

    public static void cancel() {
        // A null token removes every pending callback and message on this Handler, not just the
        // marquee runnable.
        handler.removeCallbacksAndMessages(null);
    }
}
