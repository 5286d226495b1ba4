/*
 * Callback that receives SDK exceptions raised while a scan is running.
 */
package com.galdelia;

/**
 * スキャン中に起きた例外を受け取ります。
 **/
public interface JBCPExceptionListener {

	void catchException(JBCPException e);
}
