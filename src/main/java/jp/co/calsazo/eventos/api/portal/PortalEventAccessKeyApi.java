/*
 * Looks up a portal event by access key with a GET, sending the current portal language in the
 * Language header. Response handling is inherited from ApiV2Manager, typed to PortalEventEntity
 * and decoded with the Gson built here.
 */
package jp.co.calsazo.eventos.api.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.calsazo.eventos.api.base.ApiV2Manager;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.DateLongDeserializer;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;

/**
 * Portal Event情報取得API
 */
public class PortalEventAccessKeyApi extends ApiV2Manager<PortalEventEntity> {
	/* DEBUG TAG */
    protected final String TAG = PortalEventAccessKeyApi.class.getSimpleName();
    private String requestUrl;
    
    /**
     * コンストラクタ
     * @param accessKey アクセスキー
     */
    public PortalEventAccessKeyApi(String accessKey) {
    	/* 言語のヘッダ設定 */
    	header.put("Language", getPortalLanguageCode());

    	/* リクエストURL */
        requestUrl = String.format(URLBuilder.API_DIRECT_ACCESS_KEY_URL,
        		"104",
        		accessKey);
        // The access key is placed into the URL unchanged, without URL encoding.
        DebugLog.d(TAG, "requestUrl:" + requestUrl);
    }

    /**
     * オーバーライド。 送信処理
     */
    @Override
    public void send() {
        // The Language header set in the constructor goes out with this GET.
        sendGetRequest(requestUrl);
    }
    
	@Override
	protected Gson createGsonBuilder() {
		GsonBuilder builder = new GsonBuilder();
        // Every Long in the response, such as a date field stored as a long, is read through
        // DateLongDeserializer instead of Gson's default number handling.
        builder.registerTypeAdapter(Long.class, new DateLongDeserializer());
		return builder.create();
	}
}
