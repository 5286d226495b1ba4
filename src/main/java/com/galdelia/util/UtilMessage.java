/*
 * Error catalogue of the SDK, in which each constant pairs a numeric code with an English message.
 * Codes are not unique: 1000, 1003 and 9999 each cover several constants. A code therefore groups
 * related failures and cannot be mapped back to a single constant.
 */
package com.galdelia.util;

/**
 * SDKのエラーコードとメッセージです。
 **/
public enum UtilMessage {
	/**
	 * The parameter, authentication and activation-data failures share code 1000.
	 */
	PARAMETER_ERROR(1000, "Invalid parameter"),
	AUTHENTICATION_ERROR(1000, "Authentication failed"),
	ILLEGAL_ACTIVATION_DATA(1000, "Illegal activation data"),
	JBCPSERVICE_IS_NULL(1001, "JBCPService is not bound"),
	ILLEGAL_EVENT_DATA(1002, "Illegal event data"),
	ILLEGAL_URL(1003, "Illegal URL"),
	TIMEOUT_ERROR(1003, "Connection timed out"),
	IO_ERROR(1003, "Communication error"),
	BLUETOOTH_LE_NOT_SUPPORTED(1005, "Bluetooth LE is not supported"),
	BLUETOOTH_LE_NOT_ENABLED(1006, "Bluetooth is not enabled"),
	START_SCAN_FAILED(1007, "Failed to start scanning"),
	GPS_NOT_AUTHORIZED(1008, "Location is not authorized"),
	ILLEGAL_LOG_DATA(1009, "Illegal log data"),
	TOO_FREQUENT_LOG(1010, "Log is sent too frequently"),
	BLUETOOTH_LE_ADAPTER_IS_NULL(1011, "Bluetooth adapter is not available"),
	BLUETOOTH_LE_ADAPTER_NOT_STATE_ON(1012, "Bluetooth adapter is not on"),
	REMOTE_EXCEPTION(1013, "Remote call to JBCPService failed"),
	JSON_EXCEPTION(1014, "Illegal JSON"),
	/**
	 * Code 9999 is shared by the AWS, download, database and activation system errors that follow.
	 */
	AWS_CLIENT_ERROR(9999, "AWS client error"),
	AWS_CLOUDFRONT_ERROR(9999, "Event data download error"),
	DB_ERROR(9999, "Event data error"),
	SYSTEM_ERR_IN_ACTIVATION(9999, "System error in activation");

	private final int code;
	private final String string;

	UtilMessage(int code, String string) {
		this.code = code;
		this.string = string;
	}

	public int getCode() {
		return code;
	}

	public String getString() {
		return string;
	}
}
