package com.galdelia;

import android.location.Location;
import com.galdelia.JBCPBeaconEventFilterAIDL;
import com.galdelia.JBCPScanServiceExceptionCallbackAIDL;
import com.galdelia.JBCPServiceCallbackAIDL;
import com.galdelia.aws.ActivationInfo;
import com.galdelia.service.JBCPServiceParameter;

// JBCPScanService's binder: JBCPManager drives the scan through it.
interface JBCPServiceAIDL {
	void setBeaconEventFilter(JBCPBeaconEventFilterAIDL beaconEventFilter);
	void setCallback(JBCPServiceCallbackAIDL aidl);
	void setExceptionCallback(JBCPScanServiceExceptionCallbackAIDL aidl);
	void removeCallback();
	void setScanParameter(in JBCPServiceParameter param);
	int startScan();
	void stopScan();
	boolean updateEvent();
	void sendActivationInfo(in ActivationInfo activationInfo);
	void setAdditionalLog(String additionalLog);
	Location getLastLocation();
	void setPartitionKey(String partitionKey);
}
