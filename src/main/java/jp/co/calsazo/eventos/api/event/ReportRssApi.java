/*
 * Downloads the XML feed for one stored report content and caches it locally. The constructor
 * looks up the feed URL through ReportRssWorker by content id, and send issues a GET to it.
 * processRequestFinish accepts only a content type containing "xml". On success it records the
 * acquisition time, stores the body under contentId and hands the same text to the listener. Any
 * other content type or a request error ends in onFailed.
 */
package jp.co.calsazo.eventos.api.event;

import jp.co.calsazo.eventos.api.base.ApiManager;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.exception.ApiResponseIllegalFormatException;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.db.event.entity.ReportRssEntity;
import jp.co.calsazo.eventos.db.event.worker.ReportRssWorker;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpResponse;

/**
 * ReportRSSのAPI
 */
public class ReportRssApi extends ApiManager {
	/* DEBUG TAG */
    protected final String TAG = ReportRssApi.class.getSimpleName();
    /**
     * Receives the outcome of the request; processRequestFinish tolerates a null listener.
     */
    private ReportRssApiListener listener;
    /**
     * Key under which updateXml stores the downloaded XML, so it must match the id used for the
     * lookup.
     */
    private int contentId;
    private String requestUrl;
    
    /**
     * コンストラクタ
     * @param id Report RSSコンテンツID
     * @param listener リスナー
     */
    public ReportRssApi(int id, ReportRssApiListener listener) {
    	ReportRssWorker worker = new ReportRssWorker();
		ReportRssEntity entity = worker.getEntityById(id);
    	
		/* フィールド設定 */
		this.contentId = id;
		// contentId and listener are assigned before the null check, so both are set even when no
		// entity exists for the id.
		this.listener = listener;
		
		/* エラー処理 */
		if(entity == null) {
			return;
		}
		/* リクエストURL */
		requestUrl = entity.url;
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
    	/* レスポンスの中身はXML */
    	if (!response.getContentType().contains("xml")) {
    		// With a non-XML content type, the listener is told of failure first, then the body is
    		// reported as an illegal-format exception; the return skips both the timestamp and the
    		// storing.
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
    	
    	/* XML本体を取得する */
    	String xml = response.parseTextBody();
    	
    	// The acquisition time is saved before updateXml writes the body, and the listener
    	// receives the same string that was stored.
    	ReportRssWorker worker = new ReportRssWorker();

    	/* 最終取得時刻を保存する */
    	EVPreference.putReportRssAcquisitionTime(ApplicationController.getInstance());

    	worker.updateXml(contentId, xml);

    	/* Listener: 成功通知 */
    	if (listener != null) {
    		listener.onSuccess(xml);
    	}
    }

    /**
     * オーバーライド。 サーバー処理異常の場合
     */
    @Override
    protected void processRequestError(HttpRequest request) {
        // Request-level errors only log and notify failure; nothing is stored and the acquisition
        // time is left unchanged.
        DebugLog.d(TAG, "processRequestError:" + request);
        
        /* Listener: 失敗通知 */
        listener.onFailed();
    }

    /**
     * ReportRssApiリスナインターフェース
     */
    public interface ReportRssApiListener {
    	/**
    	 * 成功した場合に呼ばれる
    	 * @param repotRss 取得したXML
    	 */
    	void onSuccess(String repotRss);
    	
    	/**
    	 * 失敗した場合に呼ばれる
    	 */
    	void onFailed();
    }
}
