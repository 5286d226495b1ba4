/*
 * Status fields shared by API responses. Each field accepts its camelCase key or its snake_case
 * alternate, so statusCode reads either "statusCode" or "status_code". A missing key leaves 0 or
 * null.
 */
package tokyo.eventos.evchat.network;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName(value = "statusCode", alternate = {"status_code"})
    private int statusCode;
    @SerializedName(value = "statusMessage", alternate = {"status_message"})
    private String statusMessage;
    @SerializedName(value = "errorCode", alternate = {"error_code"})
    private String errorCode;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
