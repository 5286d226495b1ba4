/*
 * Adds a "uuid" header carrying Constants.UUID to every outgoing OkHttp request when that value is
 * non-null and non-empty; otherwise the request passes through unchanged.
 */
package tokyo.eventos.evchat.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.Constants;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (Constants.UUID != null && !TextUtils.isEmpty(Constants.UUID)) {
            AppLog.log("HEADER UUID: ", Constants.UUID);
            // newBuilder leaves the original request untouched, and addHeader appends rather than
            // replacing any uuid header already present.
            Request.Builder builder = request.newBuilder().addHeader("uuid", Constants.UUID);
            request = builder.build();
        }
        return chain.proceed(request);
    }

}
