/*
 * Fetches the user's language settings for the current event, stores the chosen language code and
 * the selectable language list, then notifies the listener. send issues a POST, and the base class
 * answers through processRequestFinish or processRequestError. Every failure path does four
 * things: it sets new-task and clear-task flags on the inherited intent, adds an error_code extra,
 * starts that intent as a service, and calls onFailed. The code is 400 for an unusable response
 * body and 404 when the request itself failed.
 */
package jp.co.calsazo.eventos.api.event;

import android.content.Intent;

import jp.co.calsazo.eventos.api.base.ApiManager;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.exception.ApiResponseIllegalFormatException;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eventの選択言語一覧をとってくるためのAPIクラス
 */
public class EventLanguageApi extends ApiManager {
    protected final String TAG = EventLanguageApi.class.getSimpleName();

    //アクセスURL
    private String requestUrl = null;
    //コールバックリスナ
    private EventLanguageApiListener listener = null;


    /**
     * size is put into the Language header as given.
     */
    public EventLanguageApi(String size, EventLanguageApiListener listener) {

        header.put("Language", size);

        requestUrl = String.format(URLBuilder.API_EVENT_LANGUAGE_URL,
                "104", getCurrentEventId());
        DebugLog.d(TAG, "requestUrl:"+requestUrl);
        this.listener = listener;
    }

    @Override
    public void send() {
        sendPostRequest(requestUrl);
    }

    @Override
    protected void processRequestFinish(HttpRequest req, HttpResponse resp) {
        String responseText = "";

        // A non-JSON body takes the same failure handling as a parse error, and its text is also
        // sent to the error reporter.
        if (!resp.getContentType().contains("json")) {
            DebugLog.d(TAG, "processRequestError:"+req);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("error_code", 400);
            context.startService(intent);
            if (listener != null) {
                listener.onFailed();
            }
            ApplicationController.getInstance().notifyToBugsnag(new ApiResponseIllegalFormatException(resp.parseTextBody()));
            return;
        }
        responseText = resp.parseTextBody();

        try {

            JSONObject json = new JSONObject(responseText);
            // A missing user_event object, language_code or accessible_items throws before
            // anything is stored, so no setting is changed on a partial response.
            String languageCode = json.getJSONObject("user_event").getString("language_code");
            // accessible_items is read as raw JSON text and stored without being parsed.
            String items = json.getString("accessible_items");

            //言語設定のアップデート
            EVLanguage.setLanguageConfigurationWithTray(ApplicationController.getInstance(), languageCode);
            //変更出来る言語設定のアップデート
            EVPreference.putSelectableLanguage(ApplicationController.getInstance(), items);

            if(listener != null) {
                listener.onSuccess();
            }
        } catch (JSONException e) {

            DebugLog.d(TAG, "processRequestError:"+req);
            // Same handling as the non-JSON branch, except the body is not sent to the error
            // reporter.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("error_code", 400 );
            context.startService(intent);
            if (listener != null) {
                listener.onFailed();
            }

        }

    }

    //リクエスト失敗時の処理
    @Override
    protected void processRequestError(HttpRequest req) {
        // A request that failed outright is marked with error_code 404 rather than 400.
        DebugLog.d(TAG, "processRequestError:"+req);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error_code", 404);
        context.startService(intent);
        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * Each handler calls at most one of these, once per response.
     */
    public interface EventLanguageApiListener {

        void onSuccess();
        void onFailed();

    }
}
