package com.galdelia;

import com.galdelia.service.BeaconEvent;

// What JBCPScanService reports back to JBCPManager.
interface JBCPServiceCallbackAIDL {
	void onFireEvent(String jsonFireEvent);
	void targetBeaconDetected(in BeaconEvent beaconEvent);
	void nonTargetBeaconDetected(in BeaconEvent beaconEvent);
	void serviceNotification(String message);
	void onLogSend(int errCode, int result, String message);
}
