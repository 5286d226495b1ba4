/*
 * Stand-in for SimpleCropView (com.isseiaoki.simplecropview), not served in any version: the members
 * the chat calls. It loads the picked image, crops the largest centred frame of the chosen ratio and
 * saves the crop to the given Uri.
 */
package com.isseiaoki.simplecropview.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "SimpleCropView";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
