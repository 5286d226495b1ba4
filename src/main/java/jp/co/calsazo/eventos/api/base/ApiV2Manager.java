/*
 * Turns ApiManager results into callbacks. The body is parsed with Gson into an ApiV2Responce
 * whose data type is the subclass's type argument, and the code field inside the body, not the
 * HTTP status, picks the listener. Callers register listeners through chained setters before
 * send(). Code 200 goes to the success listener, a handled error code goes to its own listener if
 * one is set, and anything else falls back to the general failure listener. Transport errors are
 * split into offline and other failures, and unset listeners are skipped, so a result with no
 * listener is dropped.
 */
package jp.co.calsazo.eventos.api.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.exception.ApiResponseIllegalFormatException;
import jp.co.calsazo.eventos.common.util.NetUtils;
import jp.co.calsazo.httplib.http.HttpRequest;
import jp.co.calsazo.httplib.http.HttpResponse;

public abstract class ApiV2Manager<T> extends ApiManager {
    private static final String TAG = ApiV2Manager.class.getSimpleName();

    /**
     * Raw type, so onSuccess receives responce.data without a compile-time check against T.
     */
    protected SuccessListener successListener;
    protected FailureListener failureListener;
    /**
     * Status-specific listeners; each is consulted only for its own code and, when null, the
     * general failureListener handles that code instead.
     */
    protected FailureListener failureListener403;
    protected FailureListener failureListener404;
    protected FailureListener failureListener409;
    protected FailureListener failureListener426;
    protected FailureListener failureListener422;
    protected FailureListener failureListener500;
    protected FailureListener failureListener503;
    /**
     * Used for transport errors while the device is offline; when unset, failureListener receives
     * the offline error.
     */
    protected FailureListener offlineListener;

    protected boolean isOfflineErrorCheck = true;

    /**
     * Each setter returns this so calls can be chained before send(); the return type is the raw
     * ApiV2Manager.
     */
    public ApiV2Manager setOfflineListener(FailureListener offlineListener) {
        this.offlineListener = offlineListener;
        return this;
    }

    public ApiV2Manager setFailureListener403(FailureListener failureListener403) {
        this.failureListener403 = failureListener403;
        return this;
    }

    public ApiV2Manager setFailureListener404(FailureListener failureListener404) {
        this.failureListener404 = failureListener404;
        return this;
    }

    public ApiV2Manager setFailureListener409(FailureListener failureListener409) {
        this.failureListener409 = failureListener409;
        return this;
    }

    public ApiV2Manager setFailureListener422(FailureListener failureListener422) {
        this.failureListener422 = failureListener422;
        return this;
    }

    public ApiV2Manager setFailureListener500(FailureListener failureListener500) {
        this.failureListener500 = failureListener500;
        return this;
    }

    public ApiV2Manager setFailureListener503(FailureListener failureListener503) {
        this.failureListener503 = failureListener503;
        return this;
    }

    public ApiV2Manager setFailureListener426(FailureListener failureListener426) {
        this.failureListener426 = failureListener426;
        return this;
    }

    public ApiV2Manager setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
        return this;
    }

    public ApiV2Manager setFailureListener(FailureListener failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    @Override
    protected void processRequestFinish(HttpRequest httpRequest, HttpResponse httpResponse) {
        ApiV2Responce<T> responce = null;
        // Any content type containing json is parsed; any other body is reported as a failure with
        // the generic error and passed to notifyToBugsnag with the body text.
        if (httpResponse.getContentType().contains("json")) {
            // JSONレスポンス
            try {
                String text = httpResponse.parseTextBody();
                Gson gson = createGsonBuilder();
                // Builds ApiV2Responce<X> from the first type argument of the direct superclass,
                // e.g. CustomTokenApi yields ApiV2Responce<CustomTokenApi.ResponseModel>. This
                // works only when the concrete class directly extends ApiV2Manager with a concrete
                // type; otherwise the cast or lookup throws and the catch below reports a generic
                // failure.
                Type type = TypeToken
                        .getParameterized(ApiV2Responce.class,
                                ((ParameterizedType) getClass().getGenericSuperclass())
                                        .getActualTypeArguments()[0]).getType();
                responce = gson.fromJson(text, type);
            } catch (Exception e) {
                DebugLog.d(TAG, "processRequestError:" + e.getMessage());
                if (failureListener != null) {
                    failureListener.onFailure(createEmptyError());
                }
                return;
            }
        } else {
            DebugLog.d(TAG, "processRequestError:" + httpRequest);
            if (failureListener != null) {
                failureListener.onFailure(createEmptyError());
            }
            ApplicationController.getInstance()
                    .notifyToBugsnag(
                            new ApiResponseIllegalFormatException(httpResponse.parseTextBody()));
            return;
        }

        // Keeps failure listeners from receiving a null error: a non-200 code without an error
        // object gets the generic one.
        if (responce.code != HttpURLConnection.HTTP_OK && responce.error == null) {
            responce.error = createEmptyError();
        }

        // Example: code 404 with failureListener404 set returns after calling it; with it null the
        // switch breaks and failureListener below gets the same error. Codes not listed, such as
        // 401, go straight to failureListener.
        switch (responce.code) {
        case HttpURLConnection.HTTP_OK:
            if (successListener != null) {
                successListener.onSuccess(responce.data);
            }
            return;
        case HttpURLConnection.HTTP_FORBIDDEN:
            if (failureListener403 != null) {
                failureListener403.onFailure(responce.error);
                return;
            }
            break;
        case HttpURLConnection.HTTP_NOT_FOUND:
            if (failureListener404 != null) {
                failureListener404.onFailure(responce.error);
                return;
            }
            break;
        case 426:
            if (failureListener426 != null) {
                failureListener426.onFailure(responce.error);
                return;
            }
            break;
        case HttpURLConnection.HTTP_CONFLICT:
            if (failureListener409 != null) {
                failureListener409.onFailure(responce.error);
                return;
            }
            break;
        case HttpURLConnection.HTTP_UNAVAILABLE:
            if (failureListener503 != null) {
                failureListener503.onFailure(responce.error);
                return;
            }
            break;
        case HttpURLConnection.HTTP_INTERNAL_ERROR:
            if (failureListener500 != null) {
                failureListener500.onFailure(responce.error);
                return;
            }
            break;
        case 422:
            if (failureListener422 != null) {
                failureListener422.onFailure(responce.error);
                return;
            }
            break;
        default:
            break;
        }

        if (failureListener != null) {
            failureListener.onFailure(responce.error);
        }
    }

    /**
     * Fallback error carrying only the fixed unknown-error message; items and title stay null, so
     * getFirstErrorMessage returns null for it.
     */
    protected ApiV2Responce.Error createEmptyError() {
        ApiV2Responce.Error error = new ApiV2Responce.Error();
        error.items = null;
        error.message = "不明なエラーが発生しました";
        error.title = null;
        return error;
    }

    /**
     * Same shape as the fallback error, with the message taken from the connection-error string
     * resource.
     */
    protected ApiV2Responce.Error createOfflineError() {
        ApiV2Responce.Error error = new ApiV2Responce.Error();
        error.items = null;
        error.message = context.getResources().getString(R.string.common_connection_error_subtitle);
        error.title = null;
        return error;
    }

    @Override
    protected void processRequestError(HttpRequest httpRequest) {
        DebugLog.d(TAG, "processRequestError:" + httpRequest);
        // Connectivity is checked when the error arrives, not when the request was sent.
        if (!NetUtils.isConnected(context)) {
            if (offlineListener != null) {
                offlineListener.onFailure(createOfflineError());
            } else {
                if (failureListener != null) {
                    failureListener.onFailure(createOfflineError());
                }
            }
        } else if (failureListener != null) {
            failureListener.onFailure(createEmptyError());
        }
    }

    /**
     * Each subclass supplies the Gson used for parsing, so it can configure how its data type is
     * read.
     */
    protected abstract Gson createGsonBuilder();

    /**
     * 成功時のリスナー
     */
    public interface SuccessListener<T> {
        void onSuccess(T data);
    }

    /**
     * 失敗時のリスナー
     */
    public interface FailureListener {
        void onFailure(ApiV2Responce.Error error);
    }
}
