/*
 * Posts a record that the user viewed a coupon, identified by content id and detail id, for the
 * current event. The portal language is sent as a header. The ApiV2Manager base decodes the
 * response into PostApiResponceModel with the Gson built here.
 */
package jp.co.calsazo.eventos.api.event;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.calsazo.eventos.api.base.ApiV2Manager;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.DateLongDeserializer;
import jp.co.calsazo.eventos.model.PostApiResponceModel;

public class PostUserViewCouponHistoryApi extends ApiV2Manager<PostApiResponceModel> {

    protected final String TAG = PostUserViewCouponHistoryApi.class.getSimpleName();

    private String requestUrl;

    public PostUserViewCouponHistoryApi(int contentId, int detailId) {
        super();
        //langのセット
        header.put("Language", getPortalLanguageCode());
        //URL のセット
        requestUrl = String.format(URLBuilder.API_USER_VIEW_COUPON_HISTORY_URL,
                "104", getCurrentEventId(), contentId, detailId);
        DebugLog.d(TAG, "requestUrl:" + requestUrl);

    }

    @Override
    public void send() {
        sendPostRequest(requestUrl);
    }

    @Override
    protected Gson createGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();

        // Every Long in the response model is decoded by DateLongDeserializer instead of Gson's
        // default number handling.
        builder.registerTypeAdapter(Long.class, new DateLongDeserializer());

        return builder.create();
    }
}
