/*
 * Plain HttpURLConnection GET used for playlist and config downloads. It sends the given headers,
 * follows redirects (also from https to http, which HttpURLConnection will not do by itself, up to
 * five hops), reads the body as UTF-8 up to 32 MiB and reports the final URL. A status of 300 or
 * more that is not followed (no Location, or past five hops) is thrown as an IOException, so
 * callers move on to their next candidate URL.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HttpEngine {
    public static final int MAX_BODY_BYTES = 32 * 1024 * 1024;
    public static final int MAX_REDIRECTS = 5;

    public final int connectTimeoutMs;
    public final int readTimeoutMs;

    public HttpEngine() {
        this(15000, 30000);
    }

    public HttpEngine(int connectTimeoutMs, int readTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    public HttpResponse get(String url, Map<String, String> headers) throws IOException {
        String current = url;
        for (int hop = 0; ; hop++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
            try {
                connection.setConnectTimeout(connectTimeoutMs);
                connection.setReadTimeout(readTimeoutMs);
                connection.setInstanceFollowRedirects(false);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        if (header.getKey() != null && header.getValue() != null) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                }
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code >= 300 && code < 400 && location != null && hop < MAX_REDIRECTS) {
                    current = new URL(new URL(current), location).toString();
                    continue;
                }
                if (code >= 300) {
                    throw new IOException("HTTP " + code + " for " + current);
                }
                try (InputStream stream = connection.getInputStream()) {
                    byte[] bytes = AppUtils.readBoundedBytes(stream, MAX_BODY_BYTES);
                    return new HttpResponse(code, new String(bytes, StandardCharsets.UTF_8), current);
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
