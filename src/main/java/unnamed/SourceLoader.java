/*
 * Resolves a source that needs a token before it can play (PlayerActivity.playSourceAt). Off the
 * main thread it calls the source's token API: either a plain URL, or the JSON request spec
 * LinkResolver writes ({"api", "request_type", "link_key"}), sent with the source's user agent and
 * headers. The reply is the stream URL itself or a JSON object holding it under link_key (or url,
 * link, stream). The resolved copy of the source goes to the ActivityHolder; a source without a
 * token API (an embedded web page), a failed request or a reply without a playable URL reports
 * failure, so the player moves on to the next source. A cancelled load reports nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import app.welnoro.tv.activities.PlayerActivity;

public final class SourceLoader {
    public static LoadHandle load(PlayerActivity activity, StreamSource source, ActivityHolder holder) {
        LoadHandle handle = new LoadHandle();
        Handler main = new Handler(Looper.getMainLooper());
        AppExecutors.ioExecutor.execute(() -> {
            handle.worker = Thread.currentThread();
            StreamSource resolved;
            try {
                resolved = resolve(source);
            } catch (Exception e) {
                resolved = null;
            }
            handle.worker = null;
            if (handle.cancelled) return;
            StreamSource result = resolved;
            main.post(() -> {
                if (!handle.cancelled) holder.onLoaded(result);
            });
        });
        return handle;
    }

    public static StreamSource resolve(StreamSource source) throws Exception {
        if (StreamSource.isBlank(source.tokenApi)) return null;
        String api = source.tokenApi.trim();
        String method = "GET";
        String linkKey = "";
        if (api.startsWith("{")) {
            JSONObject spec = new JSONObject(api);
            api = StreamSource.firstNonEmpty(spec.optString("api", ""), spec.optString("url", ""));
            method = StreamSource.firstNonEmpty(spec.optString("request_type", ""), "GET").toUpperCase(java.util.Locale.US);
            linkKey = spec.optString("link_key", "");
        }
        if (!StreamSource.isHttpUrl(api)) return null;
        HttpURLConnection connection = (HttpURLConnection) new URL(api).openConnection();
        try {
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(15_000);
            connection.setRequestMethod(method);
            if (!StreamSource.isBlank(source.userAgent)) connection.setRequestProperty("User-Agent", source.userAgent);
            for (Object entry : source.headers.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.close();
            }
            if (connection.getResponseCode() / 100 != 2) return null;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[8192];
                int read;
                while ((read = in.read(chunk)) != -1) buffer.write(chunk, 0, read);
            }
            String body = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
            String url = body;
            if (body.startsWith("{")) {
                JSONObject reply = new JSONObject(body);
                url = StreamSource.firstNonEmpty(linkKey.isEmpty() ? "" : reply.optString(linkKey, ""),
                        reply.optString("url", ""), reply.optString("link", ""), reply.optString("stream", ""));
            }
            if (!StreamSource.hasKnownScheme(url)) return null;
            return source.copyWithUrl(url, null);
        } finally {
            connection.disconnect();
        }
    }
}
