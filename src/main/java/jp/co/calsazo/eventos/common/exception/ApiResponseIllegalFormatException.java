/*
 * Unchecked exception whose message quotes the given response body after a fixed invalid-format
 * notice.
 */
package jp.co.calsazo.eventos.common.exception;

/**
 * レスポンスボディが意図しないフォーマットの時に起こる例外
 */
public class ApiResponseIllegalFormatException extends RuntimeException {

    public ApiResponseIllegalFormatException(String response) {
        super(String.format("Invalid json format. Response body is %s", response));
    }
}
