/*
 * Builds and holds one Retrofit implementation of ApiInterface for Constants.HOST_API, with Gson
 * request and response bodies and RxJava2 return types. getInstance creates the client on first
 * use, and the constructor runs refreshRetrofit once. A later call to refreshRetrofit replaces
 * both the Retrofit and the ApiInterface, so a caller that kept an earlier getClient result keeps
 * using the old client. Two static helpers build request bodies: one for multipart form fields and
 * one for JSON payloads.
 */
package tokyo.eventos.evchat.network;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import tokyo.eventos.evchat.utils.Constants;

public class ApiClient {

    private static ApiClient instance;
    private Retrofit retrofit;
    private ApiInterface apiInterface;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
        refreshRetrofit();
    }

    public void refreshRetrofit() {
        // Every request passes through HeaderInterceptor and has 30-second connect, read and write
        // timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST_API)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiInterface = retrofit.create(ApiInterface.class);
    }

    public ApiInterface getClient() {
        return apiInterface;
    }

    public static RequestBody createPartFromString(String value) {
        // A null value becomes an empty form part rather than making the call fail.
        return RequestBody.create(MultipartBody.FORM, value == null ? "" : value);
    }

    public static RequestBody createRequestBody(String json) {
        // Sends the given string unchanged as a UTF-8 JSON body. Callers must serialize the JSON
        // themselves.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
