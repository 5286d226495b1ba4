package jp.co.calsazo.httplib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HttpRequest を HttpURLConnection で別スレッドから送り、結果をメインスレッドでリスナに返す
 */
public class HttpRequestExecutor {

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpRequestExecutorListener listener;

    public void setHttpRequestListener(HttpRequestExecutorListener listener) {
        this.listener = listener;
    }

    public void executeRequest(final HttpRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse response = execute(request);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRequestFinish(request, response);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRequestError(request, e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * リクエストを送りレスポンスを読む(呼び出したスレッドで実行される)
     */
    public static HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod(request.getMethodName());
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.getMethod() == HttpRequest.METHOD_POST) {
                byte[] body = request.getBody() != null
                        ? request.getBody().getBytes(StandardCharsets.UTF_8) : new byte[0];
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(status, connection.getContentType(), readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * リクエスト結果のリスナ
     */
    public interface HttpRequestExecutorListener {
        void onRequestFinish(HttpRequest httpRequest, HttpResponse httpResponse);

        void onRequestError(HttpRequest httpRequest, Throwable throwable);
    }
}
