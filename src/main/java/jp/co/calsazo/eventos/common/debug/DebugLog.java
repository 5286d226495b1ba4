/*
 * Wraps android.util.Log so debug, info and verbose calls print only when withLog() returns true,
 * each prefixed with the caller's method name in brackets. Error calls skip that check and the
 * prefix, and turn a null message into an empty string. As withLog() stands it returns false, so
 * d, i and v print nothing.
 */
package jp.co.calsazo.eventos.common.debug;

import android.util.Log;

/**
 * デバックログ用クラス
 * e以外のログはwithLog()がtrueの時のみ出力する
 */

public class DebugLog {

    public static void d(String tag, String msg) {
        if (withLog()) {
            Log.d(tag, DebugLog.getMethodName() + msg);
        }
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (withLog()) {
            Log.d(tag, DebugLog.getMethodName() + msg, throwable);
        }
    }

    public static void i(String tag, String msg) {
        if (withLog()) {
            Log.i(tag, getMethodName() + msg);
        }
    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (withLog()) {
            Log.i(tag, getMethodName() + msg, throwable);
        }
    }

    public static void v(String tag, String msg) {
        if (withLog()) {
            Log.v(tag, getMethodName() + msg);
        }
    }

    public static void v(String tag, String msg, Throwable throwable) {
        if (withLog()) {
            Log.v(tag, getMethodName() + msg, throwable);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, safeToString(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, safeToString(msg), throwable);
    }


    private static boolean withLog() {
        return false;
    }

    private static String getMethodName() {
        // Index 4 of the current stack trace is read as the caller, which only holds while this
        // method is called straight from d, i or v; an extra helper frame in between would report
        // the wrong method name.
        return "[" + Thread.currentThread().getStackTrace()[4].getMethodName() + "] ";
    }

    private static String safeToString(String msg) {
        if (msg == null) {
            return "";
        }
        return msg;
    }
}
