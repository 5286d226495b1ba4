/*
 * Removes a content item, or one of its details, from the user's favorites for the current event.
 * The constructor fixes the JSON header and a URL containing the content id. send builds a body
 * carrying only detail_id and posts it. The response is only checked and logged; there is no
 * listener, so callers get no result.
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
 * お気に入り登録解除用のAPI
 */
public class FavoriteDeleteApi extends ApiManager {
    protected final String TAG = FavoriteDeleteApi.class.getSimpleName();

    //アクセスURL
    private String requestUrl = null;
    //必須パラメータ（コンテンツ id / 詳細 id）
    private int contentId = -1;
    //任意パラメータ（詳細 id）
    private int detailId =  -1;
    private String detailTitle = null;

    /**
     * The content id goes into the URL path, not into the body.
     */
    public FavoriteDeleteApi(int contentId) {
        super();

        //ヘッダをSet
        header.put("content-type", "application/json");

        //メンバ変数のSet
        this.contentId = contentId;

        //URLをSet
        requestUrl = String.format(URLBuilder.API_FAVORITE_DELETE_URL,
                "104",
                getCurrentEventId(),
                contentId);
    }
    /**
     * detailId is set after the chained constructor, so the URL does not depend on it. -1 marks no
     * detail.
     */
    public FavoriteDeleteApi(int contentId, int detailId) {
        this(contentId);
        this.detailId = detailId;
    }

    @Override
    public void send() {
        try {
            //JSON を生成して、Bodyに入れる
            JSONObject json = new JSONObject();
            // -1 is sent as JSON null: new FavoriteDeleteApi(12) posts {"detail_id":null}, while
            // new FavoriteDeleteApi(12, 3) posts {"detail_id":3}.
            if (detailId == -1) {
                json.put("detail_id", JSONObject.NULL);
            } else {
                json.put("detail_id", detailId);
            }
            body = json.toString();

            // POSTでリクエストを行う
            sendPostRequest(requestUrl);
        } catch (Exception e) {
            // Any failure while building the body skips the request entirely, leaving only this
            // debug log.
            DebugLog.d(TAG, "JSON ERROR:"+e.getMessage());
        }

    }

    @Override
    protected void processRequestFinish(HttpRequest req, HttpResponse resp) {
        String responseText = "";

        if (!resp.getContentType().contains("json")) {
            DebugLog.d(TAG, "NO JSON RESPONSE");
            ApplicationController.getInstance().notifyToBugsnag(new ApiResponseIllegalFormatException(resp.parseTextBody()));
            return;
        }
        responseText = resp.parseTextBody();
        try {
            JSONObject json = new JSONObject(responseText);
            // A missing message key throws as well, so only a present, empty message passes
            // silently. Throwing for a non-empty message routes it into the same catch and log
            // line.
            String message = json.getString("message");
            if (!message.isEmpty()) {
                throw new JSONException(message);
            }
        } catch (JSONException e) {
            DebugLog.d(TAG, "JSON ERROR:"+e.getMessage());
            return;
        }
    }

    //リクエスト失敗時の処理
    @Override
    protected void processRequestError(HttpRequest req) {
        DebugLog.d(TAG, "processRequestError:"+req);
        return;
    }
}
