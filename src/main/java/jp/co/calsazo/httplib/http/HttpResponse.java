package jp.co.calsazo.httplib.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * HTTPレスポンス
 */
public class HttpResponse {

    private final int statusCode;
    private final String contentType;
    private final byte[] body;

    public HttpResponse(int statusCode, String contentType, byte[] body) {
        this.statusCode = statusCode;
        this.contentType = contentType != null ? contentType : "";
        this.body = body != null ? body : new byte[0];
    }

    /**
     * Content-Type ヘッダ(無い場合は空文字)
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * ステータスコードが 2xx なら true
     */
    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * 本文を Content-Type の charset (指定が無ければ UTF-8) で文字列にする
     */
    public String parseTextBody() {
        return new String(body, charset());
    }

    private Charset charset() {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                try {
                    return Charset.forName(p.substring(8).replace("\"", "").trim());
                } catch (Exception e) {
                    break;
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
