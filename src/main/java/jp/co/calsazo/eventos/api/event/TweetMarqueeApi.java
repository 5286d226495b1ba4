/*
 * Fetches a JSON document from a caller-supplied URL and hands the parsed object to a listener.
 * processRequestFinish checks three conditions in order: an unsuccessful response, a content type
 * that is neither JSON nor text/html, and a body that fails to parse. Each of these ends in
 * onFailed. Only the content-type case is also reported as an illegal-format exception.
 */
package jp.co.calsazo.eventos.api.event;

import jp.co.calsazo.eventos.api.base.ApiManager;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.exception.ApiResponseIllegalFormatException;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpResponse;

import org.json.JSONObject;

/**
 * ツイートのAPI
 */
public class TweetMarqueeApi extends ApiManager {
	/* DEBUG TAG */
    protected final String TAG = TweetMarqueeApi.class.getSimpleName();
    private TweetMarqueeApiListener listener;
    private String requestUrl;
    
    /**
     * コンストラクタ
     * @param requestUrl リクエストURL
     * @param listener リスナー
     */
    public TweetMarqueeApi(String requestUrl, TweetMarqueeApiListener listener) {
		/* フィールド設定 */
		this.requestUrl = requestUrl;
		this.listener = listener;
    }

    /**
     * オーバーライド。 送信処理
     */
    @Override
    public void send() {
    	/* GETで送信する */
        sendGetRequest(requestUrl);
    }

    /**
     * オーバーライド。 レスポンス処理中
     */
    @Override
    protected void processRequestFinish(HttpRequest request, HttpResponse response) {
    	// A non-success response fails without logging or error reporting, before the content type
    	// is examined.
    	if (!response.isSuccess()) {
    		if (listener != null) {
    			listener.onFailed();
    		}
    		return;
    	}
    	/* レスポンスの中身はJSONまたはHTML */
    	if (!response.getContentType().contains("json") && !response.getContentType().contains("text/html")) {
    		// A content type passes if it contains "json" or "text/html", so "text/html;
    		// charset=UTF-8" goes on to JSON parsing rather than being rejected here.
    		DebugLog.d(TAG, "processRequestError:" + request);
    		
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
    	if(listener != null){
    		// The body is read and parsed only when a listener exists. Any exception, such as an
    		// HTML page that is not a JSON object, becomes onFailed instead of propagating to the
    		// caller.
    		try{
	    		String json = response.parseTextBody();
	    		JSONObject jsonModel = new JSONObject(json);
	    		listener.onSuccess(jsonModel);
    		}catch(Exception e){
    			listener.onFailed();
    		}
    	}
    }

    /**
     * オーバーライド。 サーバー処理異常の場合
     */
    @Override
    protected void processRequestError(HttpRequest request) {
        // Request errors log and notify failure; no error report is sent on this path.
        DebugLog.d(TAG, "processRequestError:" + request);
        
        /* Listener: 失敗通知 */
        listener.onFailed();
    }

    /**
     * TweetMarqueeApiリスナインターフェース
     */
    public interface TweetMarqueeApiListener {
    	/**
    	 * 成功した場合に呼ばれる
    	 * @param responseJson 取得したJSON
    	 */
    	void onSuccess(JSONObject responseJson);
    	
    	/**
    	 * 失敗した場合に呼ばれる
    	 */
    	void onFailed();
    }
}
