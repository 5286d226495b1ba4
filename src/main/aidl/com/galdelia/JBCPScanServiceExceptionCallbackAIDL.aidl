package com.galdelia;

// Exceptions caught while JBCPScanService scans.
interface JBCPScanServiceExceptionCallbackAIDL {
	void onCatchException(int errCode, String message);
}
