package com.galdelia;

import com.galdelia.service.BeaconEvent;

// The app's BeaconEventFilter, called by JBCPScanService for each beacon event.
interface JBCPBeaconEventFilterAIDL {
	boolean filterBeaconEvent(in BeaconEvent beaconEvent);
}
