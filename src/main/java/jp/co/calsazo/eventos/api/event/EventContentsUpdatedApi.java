/*
 * Asks the server when the current event's contents were last updated, and tells a listener
 * whether that timestamp differs from the one stored locally. The constructor fixes the Language
 * header and the URL, and send issues a GET. The base class then answers through
 * processRequestFinish or processRequestError. A non-JSON body, unparseable JSON or a missing
 * content_updated_at ends in onFailed. Otherwise ContentUpdatedAtWorker's comparison picks between
 * onSuccessWithUpdate and onSuccessWithoutUpdate. The listener may be null, and then no result is
 * reported.
 */
package jp.co.calsazo.eventos.api.event;

import jp.co.calsazo.eventos.api.base.ApiManager;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.exception.ApiResponseIllegalFormatException;
import jp.co.calsazo.eventos.db.event.worker.ContentUpdatedAtWorker;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * フロントエンド情報のアップデートをチェックするAPI
 */
public class EventContentsUpdatedApi extends ApiManager {
    protected final String TAG = EventContentsUpdatedApi.class.getSimpleName();

    private String requestUrl     = null;
    private EventContentsUpdatedApiListener listener = null;

    /**
     * size is used as the Language header value as given. The URL is built once here from the
     * current event id, so an instance targets the event that was current at construction.
     */
    public EventContentsUpdatedApi(String size, EventContentsUpdatedApiListener listener) {
        header.put("Language", size);
        requestUrl = String.format(URLBuilder.API_EVENT_CONTENTS_UPDATED_URL,
                "104", getCurrentEventId());
        this.listener = listener;
    }

    @Override
    public void send() {
        sendGetRequest(requestUrl);
    }

    @Override
    protected void processRequestFinish(HttpRequest req, HttpResponse resp) {
        String responseText = "";

        // A non-JSON response is treated as a failure and its body goes to the error reporter, so
        // parsing is never attempted on it.
        if (!resp.getContentType().contains("json")) {
            DebugLog.d(TAG, "processRequestError:"+req);
            if (listener != null) {
                listener.onFailed();
            }
            ApplicationController.getInstance().notifyToBugsnag(new ApiResponseIllegalFormatException(resp.parseTextBody()));
            return;
        }
        responseText = resp.parseTextBody();

        try {

            JSONObject json = new JSONObject(responseText);
            // getString throws JSONException when the key is missing, which leads to the catch
            // below and onFailed.
            String updatedAt = json.getString("content_updated_at");
            ContentUpdatedAtWorker worker = new ContentUpdatedAtWorker();
            // The server value is handed to onSuccessWithUpdate but not written here, so storing
            // the new timestamp is left to the listener.
            boolean isUpdated = worker.isDifference(updatedAt);
            if(listener != null) {
                if(isUpdated) {
                    listener.onSuccessWithUpdate(updatedAt);
                } else {
                    listener.onSuccessWithoutUpdate();
                }
            }
        } catch (JSONException e) {
            DebugLog.d(TAG, "processRequestError:"+req);
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    @Override
    protected void processRequestError(HttpRequest req) {
        DebugLog.d(TAG, "processRequestError:"+req);
        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * Each handler in this class calls exactly one of these when a listener was given.
     */
    public interface EventContentsUpdatedApiListener {

        void onSuccessWithUpdate(String updatedAt);
        void onSuccessWithoutUpdate();
        void onFailed();
    }
}
