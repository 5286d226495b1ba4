/*
 * Fetches the portal's event list and passes the JSON text of its "events" value to the listener.
 * A non-JSON content type calls onFailed, reports an illegal-format exception and starts a service
 * through the inherited intent with error_code 400. A request error starts that service with 404
 * but does not call the listener. A parse failure or a missing "events" key calls onFailed only.
 */
package jp.co.calsazo.eventos.api.portal;

import android.content.Intent;

import jp.co.calsazo.eventos.api.base.ApiManager;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.exception.ApiResponseIllegalFormatException;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Portal イベント一覧のAPI
 */
public class PortalEventsApi extends ApiManager {
	/* DEBUG TAG */
    protected final String TAG = PortalEventsApi.class.getSimpleName();
    /**
     * May be null; without it the response body is never parsed.
     */
    private PortalEventsApiListener listener;
    private String requestUrl;
    
    /**
     * コンストラクタ
     * @param listener リスナー
     */
    public PortalEventsApi(PortalEventsApiListener listener) {
    	/* 言語のヘッダ設定 */
    	header.put("Language", getPortalLanguageCode());

    	/* リクエストURL */
        requestUrl = String.format(URLBuilder.API_PORTAL_EVENTS_URL, "104");
        // Logged after formatting so the final URL can be checked.
        DebugLog.d(TAG, "requestUrl:" + requestUrl);
        
        /* フィールド設定 */
        this.listener = listener;
    }

    /**
     * オーバーライド。 送信処理
     */
    @Override
    public void send() {
        sendGetRequest(requestUrl);
    }

    /**
     * オーバーライド。 レスポンス処理中
     */
    @Override
    protected void processRequestFinish(HttpRequest request, HttpResponse response) {
    	/* レスポンスの中身はJSON */
    	if (!response.getContentType().contains("json")) {
    		// Non-JSON content: the service is started first, then the listener fails, then the
    		// body is reported.
    		DebugLog.d(TAG, "processRequestError:" + request);
    		
    		/* ステータスコードだけ処理する */
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// The inherited intent receives NEW_TASK and CLEAR_TASK flags along with the code
			// before the service is started.
			intent.putExtra("error_code", 400);
			context.startService(intent);

    		/* Listener: 失敗通知 */
    		if (listener != null) {
    			listener.onFailed();
    		}
    		
    		/* エラー送信 */
    		ApplicationController.getInstance()
    			.notifyToBugsnag(new ApiResponseIllegalFormatException(response.parseTextBody()));
    		
    		return;
    	}
    	
    	/* JSON解析・本体のエンティティを取得する */
    	try {
    		// Parsing happens only when a listener exists, so a malformed body with no listener is
    		// never detected.
    		if (listener != null) {
    			String json = response.parseTextBody();
    			JSONObject jsonModel = new JSONObject(json);

    			// get("events").toString() passes the value on as JSON text; for example, an array
    			// value arrives as "[...]", which the listener must parse itself.
    			if(jsonModel.has("events")){
    				/* Listener: 成功通知 */
    				listener.onSuccess(jsonModel.get("events").toString());
    			}else{
    				listener.onFailed();
    			}
    		}
			
		} catch (JSONException e) {
			/* エラー */
			DebugLog.d(TAG, "JSON ERROR:" + e.getMessage());
    		
    		/* Listener: 失敗通知 */
    		if (listener != null) {
    			listener.onFailed();
    		}
		}
    }

    /**
     * オーバーライド。 サーバー処理異常の場合
     */
    @Override
    protected void processRequestError(HttpRequest request) {
        // This path uses 404 rather than the 400 used for bad content, so the service can tell the
        // two cases apart; the listener is not called here.
        DebugLog.d(TAG, "processRequestError:" + request);

        /* ステータスコードだけ処理する */
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        			| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error_code", 404);
        context.startService(intent);
    }

    /**
     * PortalEventsApiリスナインターフェース
     */
    public interface PortalEventsApiListener {
    	/**
    	 * 成功した場合に呼ばれる
    	 * @param events イベント一覧
    	 */
    	void onSuccess(String events);

    	/**
    	 * 失敗した場合に呼ばれる
    	 */
    	void onFailed();
    }
}
