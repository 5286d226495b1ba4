/*
 * Sends a POST recording a click on a sponsored ad, identified by ad id and display position
 * within the current event. There is no listener, so the caller gets no result. The response is
 * only checked and logged, and a non-JSON body is reported as an illegal-format exception.
 */
package jp.co.calsazo.eventos.api.event;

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
 * スポンサー広告クリックのAPI
 */
public class UserAdvertisementClickApi extends ApiManager {
	/* DEBUG TAG */
    protected final String TAG = UserAdvertisementClickApi.class.getSimpleName();
    private String requestUrl;
    
    /**
     * コンストラクタ
     * @param id 広告ID
     * @param position 表示位置
     */
    public UserAdvertisementClickApi(int id, int position) {
    	// The format receives four arguments in this order: the fixed content id string, the
    	// current event id, the ad id and the position.
    	String contentId = "104";
    	int eventId = getCurrentEventId();

		/* URLを作成する */
		requestUrl = String.format(URLBuilder.API_USER_ADVERTISEMENT_CLICK_URL, contentId, eventId, id, position);
    }

    /**
     * オーバーライド。 送信処理
     */
    @Override
    public void send() {
    	/* POSTで送信する */
        sendPostRequest(requestUrl);
    }

    /**
     * オーバーライド。 レスポンス処理中
     */
    @Override
    protected void processRequestFinish(HttpRequest request, HttpResponse response) {
    	/* レスポンスをJSONにする */
		if (!response.getContentType().contains("json")) {
			/* ログ表示のみ */
			DebugLog.d(TAG, "NO JSON RESPONSE");
			
	        /* エラー送信 */
	        ApplicationController.getInstance()
	        	.notifyToBugsnag(new ApiResponseIllegalFormatException(response.parseTextBody()));
			
			return;
		}

    	/* JSON解析・本体のエンティティを取得する */
    	String json = response.parseTextBody();
    	
        // The server's "message" field carries the outcome. An empty string counts as success, and
        // any text is rethrown as a JSONException so it is logged by the same catch as a parse
        // failure. A missing "message" key also throws from getString.
        try {
        	JSONObject jsonModel = new JSONObject(json);
        	String message = jsonModel.getString("message");

        	/* 有効かどうか */
			if (!message.isEmpty()) {
				throw new JSONException(message);
			}
		} catch (JSONException e) {
			/* エラー */
			DebugLog.d(TAG, "JSON ERROR:" + e.getMessage());
		}
    }

    /**
     * オーバーライド。 サーバー処理異常の場合
     */
    @Override
    protected void processRequestError(HttpRequest request) {
        // Request errors are only logged; nothing in the shown code sends the click again.
        DebugLog.d(TAG, "processRequestError:" + request);
        
        /* 特に何もしない */
    }
}
