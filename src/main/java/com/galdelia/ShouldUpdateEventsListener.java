/*
 * Callback that decides from a parameter map whether event data is refreshed.
 */
package com.galdelia;

import java.util.Map;

/**
 * イベント情報を更新するかを決めます。引数のキーは"lastUpdatedAt"と"alreadyNewest"です。
 **/
public interface ShouldUpdateEventsListener {

	boolean shouldUpdate(Map<String, Object> params);
}
