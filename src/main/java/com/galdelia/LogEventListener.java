/*
 * Callback told that a log send succeeded, or given the exception that ended it.
 */
package com.galdelia;

/**
 * ログの送信結果を受け取ります。
 **/
public interface LogEventListener {

	void onLogSend();

	void onLogError(Exception e);
}
