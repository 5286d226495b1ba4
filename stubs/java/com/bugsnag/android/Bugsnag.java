// Stand-in for Bugsnag (com.bugsnag:bugsnag-android, served, but its client sends every report to
// Bugsnag's hosts, which can't be reached): it keeps the user it is told about and writes each
// notified error, with that user, to the log.
package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

public final class Bugsnag {
    private static final String TAG = "Bugsnag";

    private static String userId;
    private static String userName;

    private Bugsnag() {
    }

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void notify(Throwable exception) {
        Log.w(TAG, "notify (user " + userId + ", " + userName + ")", exception);
    }
}
