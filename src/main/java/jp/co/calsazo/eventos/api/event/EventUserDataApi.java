/*
 * Fetches the user's data for the current event with a GET and passes the raw response text to the
 * listener without parsing it. The Language header comes from getLanguageCode in the base class. A
 * non-JSON response and a failed request both set clear-task flags on the inherited intent, add an
 * error_code extra (400 or 404) and start it as a service. Only the non-JSON path also calls
 * onFailed and sends the body to the error reporter.
 */
package jp.co.calsazo.eventos.api.event;

import android.content.Intent;

import jp.co.calsazo.eventos.api.base.ApiManager;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.exception.ApiResponseIllegalFormatException;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpResponse;

/**
 * イベントのユーザーデータを取得するAPI
 */
public class EventUserDataApi extends ApiManager {
    protected final String TAG = EventUserDataApi.class.getSimpleName();

    private String requestUrl     = null;
    private UserDataApiListener listener = null;

    public EventUserDataApi(UserDataApiListener listener) {
        String languageCode = getLanguageCode();
        header.put("Language", languageCode);
        requestUrl = String.format(URLBuilder.API_EVENT_USERDATA_URL,
                "104", getCurrentEventId());
        DebugLog.d(TAG, "requestUrl:"+requestUrl);
        this.listener = listener;
    }

    @Override
    public void send() {
        sendGetRequest(requestUrl);
    }

    @Override
    protected void processRequestFinish(HttpRequest req, HttpResponse resp) {
        String responseText = "";

        if (!resp.getContentType().contains("json")) {
            DebugLog.d(TAG, "processRequestError:"+req);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("error_code", 400);
            context.startService(intent);
            if (listener != null) {
                listener.onFailed();
            }
            ApplicationController.getInstance().notifyToBugsnag(new ApiResponseIllegalFormatException(resp.parseTextBody()));
            return;
        }

        // The body is read only when a listener exists, since the text has no other use here.
        if (listener != null) {
            responseText = resp.parseTextBody();
            listener.onSuccess(responseText);
        }

    }

    @Override
    protected void processRequestError(HttpRequest req) {
        // error_code 404 here separates a failed request from the 400 used for an unusable body.
        DebugLog.d(TAG, "processRequestError:"+req);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error_code", 404 );
        context.startService(intent);

    }

    /**
     * onSuccess receives the unparsed response text, so parsing is left to the caller.
     */
    public interface UserDataApiListener {

        void onSuccess(String responseText);
        void onFailed();
    }
}
