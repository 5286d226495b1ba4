/*
 * Plain model holding one message string.
 */
package jp.co.calsazo.eventos.api.base;

public class BasePostMessage {
    public String message;
}
