/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks, once registered
 * with the Application. A counter rises on each start and falls on each stop. The most recently
 * resumed activity is remembered until it pauses or is destroyed.
 */
package jp.co.calsazo.eventos.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * アプリのフォアグラウンド状態を監視する
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /** 開始中のActivity数 */
    private int startedCount = 0;

    /** 表示中(resume)のActivity */
    private Activity resumedActivity;

    /**
     * アプリがフォアグラウンドかどうか
     */
    public boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * 指定したActivityが前面に表示されているかどうか
     */
    public boolean isActivityForeground(Activity activity) {
        // Compares references, and a null argument gives false even when no activity is resumed.
        return activity != null && activity == resumedActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The field is cleared only when the paused activity is the remembered one, so pausing a
        // different activity leaves it set.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives without a matching
        // start, for example when the callbacks were registered after an activity had already
        // started.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
