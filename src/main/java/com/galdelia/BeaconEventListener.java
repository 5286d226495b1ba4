/*
 * Callback pair that receives beacon detections, split into target and non-target beacons.
 */
package com.galdelia;

import com.galdelia.service.BeaconEvent;

/**
 * ビーコンの検知を受け取ります。
 **/
public interface BeaconEventListener {

	void targetBeaconDetected(BeaconEvent beaconEvent);

	void nonTargetBeaconDetected(BeaconEvent beaconEvent);
}
