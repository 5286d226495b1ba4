package jp.co.calsazo.httplib.http;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTPリクエスト
 */
public class HttpRequest {

    /** POST */
    public static final int METHOD_POST = 2;

    private final String url;
    private final int method;
    private final Map<String, String> headers;
    private final String body;

    public HttpRequest(String url, int method) {
        this(url, method, null, null);
    }

    public HttpRequest(String url, int method, Map<String, String> headers, String body) {
        this.url = url;
        this.method = method;
        this.headers = headers != null ? new HashMap<>(headers) : new HashMap<String, String>();
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public String getMethodName() {
        return method == METHOD_POST ? "POST" : "GET";
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return getMethodName() + " " + url;
    }
}
