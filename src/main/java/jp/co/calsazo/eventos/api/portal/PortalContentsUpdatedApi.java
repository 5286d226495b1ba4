/*
 * Asks the portal whether its content has changed. The caller's language code goes into the
 * Language header and a GET is sent. The content_updated_at value from the JSON reply is checked
 * by PortalContentUpdatedAtWorker against what it already knows. The listener gets
 * onSuccessWithUpdate with the new timestamp when the values differ and onSuccessWithoutUpdate
 * otherwise. It gets onFailed for non-JSON content, a parse error or a request error.
 */
package jp.co.calsazo.eventos.api.portal;

import jp.co.calsazo.eventos.api.base.ApiManager;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.exception.ApiResponseIllegalFormatException;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentUpdatedAtWorker;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Portalコンテンツ更新のAPI
 */
public class PortalContentsUpdatedApi extends ApiManager {
	/* DEBUG TAG */
    protected final String TAG = PortalContentsUpdatedApi.class.getSimpleName();
    /**
     * May be null; each callback in this class checks for that before calling.
     */
    private PortalContentsUpdatedApiListener listener;
    private String requestUrl;
    
    /**
     * コンストラクタ
     * @param languageCode 言語コード
     * @param listener リスナー
     */
    public PortalContentsUpdatedApi(String languageCode, PortalContentsUpdatedApiListener listener) {
    	/* 言語のヘッダ設定 */
    	header.put("Language", languageCode);

    	/* リクエストURL */
        requestUrl = String.format(URLBuilder.API_PORTAL_CONTENTS_UPDATED_URL, "104");
        
        /* フィールド設定 */
        this.listener = listener;
    }

    /**
     * オーバーライド。 送信処理
     */
    @Override
    public void send() {
        // The Language header set in the constructor goes out with this GET.
        sendGetRequest(requestUrl);
    }

    /**
     * オーバーライド。 レスポンス処理中
     */
    @Override
    protected void processRequestFinish(HttpRequest request, HttpResponse response) {
    	/* レスポンスの中身はJSON */
    	if (!response.getContentType().contains("json")) {
    		// Non-JSON content: the listener fails first, then the body is reported as an
    		// illegal-format exception.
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
    	String json = response.parseTextBody();
    	// A missing content_updated_at key makes getString throw JSONException, so the worker is
    	// never consulted and the listener receives onFailed.
    	try {
			JSONObject jsonModel = new JSONObject(json);
			String contentUpdatedAt = jsonModel.getString("content_updated_at");
	    	// The comparison runs even when no listener is set.
	    	PortalContentUpdatedAtWorker worker = new PortalContentUpdatedAtWorker();

	    	/* 前回と値が違っているか */
	    	boolean isDifference = worker.isDifference(contentUpdatedAt);

	    	/* Listener: 成功通知 */
	    	if (listener != null) {
	    		// For example, if the worker reports a difference for "B", the listener gets
	    		// onSuccessWithUpdate("B"). This class does not save the new value itself.
	    		if (isDifference) {
	    			listener.onSuccessWithUpdate(contentUpdatedAt);
	    		} else {
	    			listener.onSuccessWithoutUpdate();
	    		}
	    	}
		} catch (JSONException e) {
			/* エラー */
			DebugLog.d(TAG, "processRequestError:" + request);
    		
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
        // Request errors notify failure only; no error report is sent on this path.
        DebugLog.d(TAG, "processRequestError:" + request);

        /* Listener: 失敗通知 */
        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * PortalContentsUpdatedApiリスナインターフェース
     */
    public interface PortalContentsUpdatedApiListener {
    	/**
    	 * 成功した場合に呼ばれる
    	 * @param updatedAt 更新日時
    	 */
    	void onSuccessWithUpdate(String updatedAt);
    	
    	/**
    	 * 成功した場合に呼ばれる
    	 */
    	void onSuccessWithoutUpdate();
    	
    	/**
    	 * 失敗した場合に呼ばれる
    	 */
    	void onFailed();
    }
}
