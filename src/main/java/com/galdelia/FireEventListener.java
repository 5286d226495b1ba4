/*
 * Callback handed the JSON payload when a beacon event fires.
 */
package com.galdelia;

import org.json.JSONObject;

/**
 * ビーコンイベントが発火した時に呼ばれます。
 **/
public interface FireEventListener {

	void fireEvent(JSONObject payload);
}
