/*
 * Records the use of a user's coupon for the current event by posting to a URL built from the
 * coupon id and the user coupon id. No body, header or listener is set here. The response is
 * checked for JSON and for a non-empty message. Problems are only logged, and non-JSON bodies are
 * also sent to the error reporter.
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
 * クーポン使用API
 */
public class PostUserCouponHistoryApi extends ApiManager {
    protected final String TAG = PostUserCouponHistoryApi.class.getSimpleName();

    //アクセスURL
    private String requestUrl = null;

    /**
     * The ids are positional format arguments, couponId before userCouponId, so their order must
     * match the URL template.
     */
    public PostUserCouponHistoryApi(int couponId, int userCouponId) {

        //URLのセット
        requestUrl = String.format(URLBuilder.API_USER_COUPON_HISTORY_URL,
                "104",
                getCurrentEventId(),
                couponId,
                userCouponId);

    }

    @Override
    public void send() {
        //リクエスト送信
        sendPostRequest(requestUrl);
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
            // A missing message key throws too. Only a present but empty message ends without a
            // log line.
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
        // A failed request stops here; nothing is retried or passed on.
        DebugLog.d(TAG, "processRequestError:"+req);
        return;
    }
}
