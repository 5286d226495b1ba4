/*
 * Stand-in for SimpleCropView's Logger (com.isseiaoki.simplecropview.util), not served in any version:
 * the chat logs through it under the library's tag.
 */
package com.isseiaoki.simplecropview.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "SimpleCropView";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
