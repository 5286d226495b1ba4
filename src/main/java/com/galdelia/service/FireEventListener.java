package com.galdelia.service;

/**
 * Listener notified when an event fires for a beacon
 */
public interface FireEventListener {

	/**
	 * This is called once for each matched event, per beacon, in ascending priority order.
	 */
	public void onEvent(BeaconEvent beacon, Event event);
	
}
