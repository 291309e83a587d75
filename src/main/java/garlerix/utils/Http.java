/*
 * Sends one HTTP request per call and hands the outcome to the callback fixed at creation. get and
 * post share the private request path. That path applies the headers, writes a UTF-8 body only
 * when one is given, and reports success only for status 200, with the whole response decoded as
 * UTF-8. No per-request state is kept, so several requests may run at once and their callbacks may
 * arrive in any order.
 */
package garlerix.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Each request runs on a thread of its own, off the UI thread; the callback runs on that thread.
 */
public class Http {
    public interface OnRequestCallback {
        void onSucceed(String body);

        void onFailed(String message);
    }

    private Map<String, String> headers;
    private OnRequestCallback callback;

    /**
     * The map is stored, not copied, so later changes to it affect the requests sent afterwards.
     */
    public static Http initialize(Map headers, OnRequestCallback callback) {
        Http http = new Http();
        http.headers = headers;
        http.callback = callback;
        return http;
    }

    public void get(String url) {
        request("GET", url, null);
    }

    public void post(String url, String body) {
        request("POST", url, body);
    }

    private void request(final String method, final String url, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    // Connect and read each wait at most 15 seconds; a timeout is an IOException
                    // and so ends in onFailed.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            conn.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (body != null) {
                        // Output is enabled only when there is a body, so get sends none, and post
                        // with a null body sends a POST without content.
                        conn.setDoOutput(true);
                        OutputStream os = conn.getOutputStream();
                        os.write(body.getBytes(StandardCharsets.UTF_8));
                        os.close();
                    }
                    int code = conn.getResponseCode();
                    // Every other code fails, other 2xx codes such as 204 included, with a message
                    // like HTTP 404.
                    if (code != HttpURLConnection.HTTP_OK) {
                        conn.disconnect();
                        callback.onFailed("HTTP " + code);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    callback.onSucceed(new String(out.toByteArray(), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // A malformed URL also lands here, because MalformedURLException is an
                    // IOException; the message is the exception's toString.
                    callback.onFailed(e.toString());
                }
            }
        }).start();
    }
}
