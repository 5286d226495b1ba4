/*
 * Checked SDK exception, with an error code, raised when activation fails.
 */
package com.galdelia;

/**
 * 認証(Activation)に失敗した時の例外です。
 **/
public class JBCPActivateException extends JBCPException {

	public JBCPActivateException(int code, String message) {
		super(code, message);
	}
}
