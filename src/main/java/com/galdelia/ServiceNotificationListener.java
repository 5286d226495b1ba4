/*
 * Callback that receives text notifications from the scan service.
 */
package com.galdelia;

/**
 * スキャンサービスからの通知を受け取ります。
 **/
public interface ServiceNotificationListener {

	void onNotification(String message);
}
