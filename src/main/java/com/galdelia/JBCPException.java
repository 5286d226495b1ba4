/*
 * Base checked exception of the SDK, pairing a message with an integer error code where 0 means
 * success.
 */
package com.galdelia;

/**
 * Beacapp SDKが通知する例外です。
 * 
 * {@link #getCode()}でエラーコードを取得できます(0は成功を表します)。
 **/
public class JBCPException extends Exception {

	private final int code;

	public JBCPException(int code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Replaces the stack trace recorded at this constructor with one captured elsewhere.
	 */
	public JBCPException(int code, String message, StackTraceElement[] stackTrace) {
		this(code, message);
		setStackTrace(stackTrace);
	}

	/**
	 * エラーコードを取得します。
	 * 
	 * @return エラーコード
	 **/
	public int getCode() {
		return code;
	}
}
