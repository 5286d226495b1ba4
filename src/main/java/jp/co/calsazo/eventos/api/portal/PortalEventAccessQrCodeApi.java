/*
 * Looks up a portal event from scanned QR code text with a GET, sending the current portal
 * language in the Language header. The QR text is URL-encoded before it goes into the URL.
 * Decoding into PortalEventEntity is inherited from ApiV2Manager, using the Gson built here.
 */
package jp.co.calsazo.eventos.api.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;

import jp.co.calsazo.eventos.api.base.ApiV2Manager;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.DateLongDeserializer;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;

/**
 * Portal Event情報取得API
 */
public class PortalEventAccessQrCodeApi extends ApiV2Manager<PortalEventEntity> {
	/* DEBUG TAG */
    protected final String TAG = PortalEventAccessQrCodeApi.class.getSimpleName();
    private String requestUrl;
    
    /**
     * コンストラクタ
     * @param qrCode QRコード
     */
    public PortalEventAccessQrCodeApi(String qrCode) {
    	/* 言語のヘッダ設定 */
    	header.put("Language", getPortalLanguageCode());

    	/* URLエンコードをする */
    	String stringUrlEncoded = qrCode;
		// UTF-8 URL encoding keeps the QR text from breaking the URL; for example "a b&c" becomes
		// "a+b%26c". If encoding throws, the raw text is used, because it was assigned before the
		// try.
		try {
			stringUrlEncoded = URLEncoder.encode(qrCode, "UTF-8");
		} catch (Exception e) {
		}

    	/* リクエストURL */
        requestUrl = String.format(URLBuilder.API_DIRECT_ACCESS_QRCODE_URL,
        		"104",
        		stringUrlEncoded);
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
        // Every Long in the response is read through DateLongDeserializer, the same setup the
        // access-key lookup uses.
        builder.registerTypeAdapter(Long.class, new DateLongDeserializer());
		return builder.create();
	}
}
