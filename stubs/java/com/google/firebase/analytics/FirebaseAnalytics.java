// Stand-in for Firebase Analytics (served as com.google.firebase:firebase-analytics, but it reports to
// Google's servers, which can't be reached): it keeps the user id, user properties and current screen
// and writes them to the log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;
    private String currentScreen;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        userId = id;
        Log.d(TAG, "userId=" + id);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.d(TAG, "userProperty " + name + "=" + value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName;
        Log.d(TAG, "screen=" + screenName + " (" + screenClassOverride + ")");
    }
}
