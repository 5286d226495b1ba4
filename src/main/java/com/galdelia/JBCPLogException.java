/*
 * Exception for a failed log send; the one-argument constructor supplies a fixed message.
 */
package com.galdelia;

/**
 * ログの送信に失敗した時の例外です。
 **/
public class JBCPLogException extends JBCPException {

	public JBCPLogException(int code) {
		this(code, "log sending failed");
	}

	public JBCPLogException(int code, String message) {
		super(code, message);
	}
}
