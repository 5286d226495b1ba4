/*
 * Builds one Retrofit instance per manager, with a Gson converter and the server base URL, and
 * turns the given service interface into a callable proxy. The proxy is created once in the
 * constructor and getService hands back that same object each time.
 */
package tokyo.eventos.livemap.webapi;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tokyo.eventos.livemap.constant.EMConstants;

/**
 * 会場マップのファイルサーバーへのAPI (EMConstants.API_DOMAIN + API_PATH)
 * <p/>
 * システムプロパティ livemap.server.url があればそのホストを使う。
 *
 * @param <S> サービスのインタフェース
 */
public class EMApiManager<S> {
    /**
     * The value of this property replaces only the domain part; API_PATH is still appended to it.
     */
    public static final String SERVER_URL_PROPERTY = "livemap.server.url";

    private final S service;

    public EMApiManager(Context context, Class<S> serviceClass) {
        // The base URL is read when the manager is constructed, so the property must be set before
        // that. Retrofit's builder rejects a base URL whose path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVER_URL_PROPERTY, EMConstants.API_DOMAIN) + EMConstants.API_PATH)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The service interface must follow Retrofit's annotation rules, or create fails.
        this.service = retrofit.create(serviceClass);
    }

    public S getService() {
        return service;
    }
}
