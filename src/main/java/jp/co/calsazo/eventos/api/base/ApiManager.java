/*
 * Base for API calls. The constructor fills a per-instance header map with accept, version,
 * user-agent, application and app-type values. When the stored token is still valid, it also adds
 * a bearer authorization entry. Subclasses build a URL and call sendGetRequest or sendPostRequest
 * from send(); if the token was missing or expired, those methods first sign in through Firebase,
 * put the new token in the header and retry. Results and errors come back through the inner
 * listener into the two abstract process methods.
 */
package jp.co.calsazo.eventos.api.base;

import android.content.Context;
import android.content.Intent;

import com.auth0.android.jwt.JWT;

import java.util.HashMap;
import java.util.Map;

import jp.co.calsazo.eventos.BuildConfig;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.error.DialogTimerIntentService;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.module.Firebase;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.common.util.UserAgentUtil;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpRequestExecutor;
import jp.co.calsazo.httplib.http.HttpResponse;

public abstract class ApiManager {
    private static final String TAG = ApiManager.class.getSimpleName();
    /**
     * Taken from the application singleton when the class loads, so that singleton must exist
     * before any API class is first used; all instances share it.
     */
    protected static Context context = ApplicationController.getInstance();
    protected static Intent intent = new Intent(context, DialogTimerIntentService.class);
    /**
     * Sent unchanged with every request from this object; the sign-in callbacks add the
     * authorization entry to this same map.
     */
    protected Map<String, String> header = new HashMap<>();
    protected String body = "";
    /**
     * False when the token read at construction was null, unreadable or expired; the send methods
     * then sign in before sending.
     */
    protected boolean isTokenCheck = true;

    public ApiManager() {
        header.put("Accept", "application/json");
        header.put("Version", BuildConfig.API_ACCESS_VERSION);
        header.put("User-Agent", UserAgentUtil.get());
        header.put("Application-Id", BuildConfig.APPLICATION_ID);
        header.put("App-Type", ApplicationController.getInstance().isPortalApps() ? "Portal" : "Event");

        String token = EVPreference.getFirebaseToken(context);
        // Without a valid token no authorization header is set here, so the request has to wait
        // for sign-in.
        if (!isJWTExpired(token)) {
            header.put("authorization", "bearer ".concat(token));
        } else {
            isTokenCheck = false;
        }
    }

    public abstract void send();

    /**
     * A new executor per request, with a listener bound to this instance so the result reaches the
     * subclass's process methods.
     */
    private void sendRequest(HttpRequest request) {
        HttpRequestExecutor httpRequestExecutor = new HttpRequestExecutor();
        httpRequestExecutor.setHttpRequestListener(new HttpExecutorListener());
        httpRequestExecutor.executeRequest(request);
    }

    /**
     * Forwards executor callbacks to the enclosing manager; on error the subclass is told first,
     * and the throwable is then passed to notifyToBugsnag.
     */
    public class HttpExecutorListener implements HttpRequestExecutor.HttpRequestExecutorListener {

        @Override
        public void onRequestFinish(HttpRequest httpRequest, HttpResponse httpResponse) {
            ApiManager.this.processRequestFinish(httpRequest, httpResponse);
        }

        @Override
        public void onRequestError(HttpRequest httpRequest, Throwable throwable) {
            ApiManager.this.processRequestError(httpRequest);
            ApplicationController.getInstance().notifyToBugsnag(throwable);
        }
    }

    protected void sendGetRequest(final String requestUrl) {
        if (isTokenCheck) {
            // 1: GET
            sendRequest(new HttpRequest(requestUrl, 1, header, body));
        } else {
            // After a successful sign-in isTokenCheck is true, so the recursive call takes the
            // direct branch and sends once. A failed sign-in goes to processRequestError with a
            // request built only from the URL and the method code.
            Firebase.signIn(new Firebase.SignInListener() {
                @Override
                public void onSuccess(String token) {
                    header.put("authorization", "bearer ".concat(token));
                    isTokenCheck = true;
                    sendGetRequest(requestUrl);
                }

                @Override
                public void onFail() {
                    processRequestError(new HttpRequest(requestUrl, 1));
                }
            });
        }
    }

    protected void sendPostRequest(final String requestUrl) {
        if (isTokenCheck) {
            // 2: POST
            sendRequest(new HttpRequest(requestUrl, 2, header, body));
        } else {
            // Same sign-in and retry path as sendGetRequest, with method code 2.
            Firebase.signIn(new Firebase.SignInListener() {
                @Override
                public void onSuccess(String token) {
                    header.put("authorization", "bearer ".concat(token));
                    isTokenCheck = true;
                    sendPostRequest(requestUrl);
                }

                @Override
                public void onFail() {
                    processRequestError(new HttpRequest(requestUrl, 2));
                }
            });
        }
    }

    protected abstract void processRequestFinish(HttpRequest httpRequest, HttpResponse httpResponse);

    protected abstract void processRequestError(HttpRequest httpRequest);

    /**
     * ポータルの言語を返す
     */
    protected String getPortalLanguageCode() {
        return EVLanguage.getPortalLanguageConfigurationWithTray(context).code;
    }

    /**
     * アプリの言語を返す
     */
    protected String getLanguageCode() {
        return EVLanguage.getLanguageConfigurationWithTray(context).code;
    }

    /**
     * 現在のイベントIDを返す
     */
    protected int getCurrentEventId() {
        return TrayPreference.getCurrentEventId(ApplicationController.getInstance());
    }

    /**
     * JWTの有効期限チェック
     *
     * @return true：期限切れ false：期限内
     */
    protected boolean isJWTExpired(String token) {
        if (token == null) {
            return true;
        }
        try {
            JWT jwt = new JWT(token);
            // With a leeway of zero seconds the token counts as expired as soon as its expiry time
            // is reached. Any parse failure is logged and treated as expired, so a malformed token
            // leads to a fresh sign-in instead of being sent.
            boolean isExpired = jwt.isExpired(0L);
            return (isExpired) ? true : false;
        } catch (Exception e) {
            DebugLog.d(TAG, e.getMessage());
            return true;
        }
    }
}
