/*
 * Callback that reports event-update progress counts, then the final result as an exception.
 */
package com.galdelia;

/**
 * イベント情報の更新の進捗と終了を受け取ります。onFinishedのコード0は成功です。
 **/
public interface UpdateEventsListener {

	void onProgress(int successCount, int missedCount);

	void onFinished(JBCPException e);
}
