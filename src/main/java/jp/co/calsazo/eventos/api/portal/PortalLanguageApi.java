/*
 * Sets the portal user's language with a POST that carries the chosen code in the Language header.
 * From a JSON reply, it applies user_portal.language_code through EVLanguage and saves the
 * accessible_items string through EVPreference before calling onSuccess. Non-JSON content and
 * parse errors start a service through the inherited intent with error_code 400. Request errors
 * start it with 404. All three failure paths also call onFailed.
 */
package jp.co.calsazo.eventos.api.portal;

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
 * Portalの言語変更のAPI
 */
public class PortalLanguageApi extends ApiManager {
	/* DEBUG TAG */
    protected final String TAG = PortalLanguageApi.class.getSimpleName();
    /**
     * processRequestFinish checks for null before calling.
     */
    private PortalLanguageApiListener listener;
    private String requestUrl;
    
    /**
     * コンストラクタ
     * @param languageCode 言語コード
     * @param listener リスナー
     */
    public PortalLanguageApi(String languageCode, PortalLanguageApiListener listener) {
    	/* 言語のヘッダ設定 */
    	header.put("Language", languageCode);

    	/* リクエストURL */
        requestUrl = String.format(URLBuilder.API_PORTAL_LANGUAGE_URL, "104");
        DebugLog.d(TAG, "requestUrl:" + requestUrl);
        
        /* フィールド設定 */
        this.listener = listener;
    }

    /**
     * オーバーライド。 送信処理
     */
    @Override
    public void send() {
        // A POST, unlike the other portal lookups, because it changes the user's language setting
        // on the server.
        sendPostRequest(requestUrl);
    }

    /**
     * オーバーライド。 レスポンス処理中
     */
    @Override
    protected void processRequestFinish(HttpRequest request, HttpResponse response) {
    	/* レスポンスの中身はJSON */
    	if (!response.getContentType().contains("json")) {
    		// Non-JSON content: the service is started with 400, then the listener fails, then the
    		// body is reported.
    		DebugLog.d(TAG, "processRequestError:" + request);
    		
    		/* ステータスコードだけ処理する */
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
    	String json = response.parseTextBody();
    	// Both values are assigned only inside the try, so the empty initial strings are never
    	// used for the settings.
    	String langCode = "";
    	String types = "";
    	try {
			JSONObject jsonModel = new JSONObject(json);
			// getJSONObject and getString throw JSONException when a key is missing. Because both
			// reads come before the settings calls, a reply lacking either key changes no stored
			// settings.
			langCode = jsonModel.getJSONObject("user_portal").getString("language_code");
	    	types = jsonModel.getString("accessible_items");

	    	/* 設定の読み込み */
	    	EVLanguage.setPortalLanguageConfigurationWithTray(ApplicationController.getInstance(), langCode);
	    	
	    	/* 選択可能なタイプ割り当て */
	    	EVPreference.putPortalSelectableLanguage(ApplicationController.getInstance(), types);

	    	/* Listener: 成功通知 */
	    	if (listener != null) {
	    		// Called only after both the language configuration and the selectable languages
	    		// have been saved.
	    		listener.onSuccess();
	    	}
		} catch (JSONException e) {
			/* エラー */
			DebugLog.d(TAG, "processRequestError:" + request);

	        /* ステータスコードだけ処理する */
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        			| Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        // A parse failure is handled like non-JSON content, with 400 and onFailed, but no
	        // exception is reported on this path.
	        intent.putExtra("error_code", 400);
	        context.startService(intent);
    		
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
        // Request errors start the service with 404 and then notify failure.
        DebugLog.d(TAG, "processRequestError:" + request);

        /* ステータスコードだけ処理する */
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        			| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error_code", 404);
        context.startService(intent);
        
        /* Listener: 失敗通知 */
        listener.onFailed();
    }

    /**
     * PortalLanguageApiリスナインターフェース
     */
    public interface PortalLanguageApiListener {
    	/**
    	 * 成功した場合に呼ばれる
    	 */
    	void onSuccess();

    	/**
    	 * 失敗した場合に呼ばれる
    	 */
    	void onFailed();
    }
}
