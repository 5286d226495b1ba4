/*
 * Requests a custom token for the stored Firebase id. The constructor builds the URL once, and
 * send() issues a GET through ApiManager, which signs in first when the token is not valid. The
 * data part of the body is then parsed into ResponseModel with a default Gson.
 */
package jp.co.calsazo.eventos.api.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.calsazo.eventos.BuildConfig;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.preference.EVPreference;

public class CustomTokenApi extends ApiV2Manager<CustomTokenApi.ResponseModel> {
    protected final String TAG = CustomTokenApi.class.getSimpleName();

    private String requestUrl;

    /**
     * コンストラクタ
     */
    public CustomTokenApi() {
        String firebaseId = EVPreference.getFirebaseId(ApplicationController.getInstance());
        // Portal apps format the URL with the Firebase id only; event apps also add the configured
        // event id, parsed to an int.
        if (ApplicationController.getInstance().isPortalApps()) {
            requestUrl = String.format(URLBuilder.API_CUSTOM_TOKEN_URL, firebaseId);
        } else {
            requestUrl = String
                    .format(URLBuilder.API_CUSTOM_TOKEN_EVENT_URL, firebaseId,
                            Integer.parseInt(BuildConfig.API_ACCESS_EVENT_ID));
        }

        DebugLog.d(TAG, "requestUrl:" + requestUrl);
    }

    @Override
    public void send() {
        sendGetRequest(requestUrl);
    }

    @Override
    protected Gson createGsonBuilder() {
        return new GsonBuilder().create();
    }

    /**
     * レスポンスモデル
     */
    public static class ResponseModel {
        /**
         * The name matches the JSON key because the default Gson maps fields by their exact names.
         */
        public String custom_token;
    }
}
