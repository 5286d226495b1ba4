/*
 * Checked SDK exception, with an error code, for when BLE scanning is unavailable.
 */
package com.galdelia;

/**
 * BLEスキャンができない時の例外です。
 **/
public class BleScannerException extends JBCPException {

	public BleScannerException(int code, String message) {
		super(code, message);
	}
}
