/*
 * Static helpers for downloaded content: readBoundedBytes reads a stream up to a size limit,
 * resolvePlaylist takes the playlist text out of a JSON wrapper, and isJsonError recognises a
 * provider's JSON error reply.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public abstract class AppUtils {
    /**
     * Reads the whole stream; more than maxBytes bytes throws an IOException instead of filling
     * memory.
     */
    public static byte[] readBoundedBytes(InputStream stream, int maxBytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int total = 0;
        int read;
        while ((read = stream.read(buffer)) != -1) {
            total += read;
            if (total > maxBytes) {
                throw new IOException("Content larger than " + maxBytes + " bytes");
            }
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * A JSON object whose playlist, m3u, content or data field holds M3U text gives that text; any
     * other body is returned unchanged.
     */
    public static String resolvePlaylist(String body) {
        JSONObject json = parseObject(body);
        if (json == null) {
            return body;
        }
        for (String key : new String[]{"playlist", "m3u", "content", "data"}) {
            String value = json.optString(key, "").trim();
            if (value.startsWith("\uFEFF")) {
                value = value.substring(1).trim();
            }
            if (value.regionMatches(true, 0, "#EXTM3U", 0, 7) || value.regionMatches(true, 0, "#EXTINF", 0, 7)) {
                return value;
            }
        }
        return body;
    }

    /**
     * True for a JSON object reply that reports a failure: a non-empty error or message-only error
     * field, a status of "error"/"fail"/false, success false, or an Xtream user_info with auth 0.
     */
    public static boolean isJsonError(String body) {
        JSONObject json = parseObject(body);
        if (json == null) {
            return false;
        }
        Object error = json.opt("error");
        if (error != null && error != JSONObject.NULL && !Boolean.FALSE.equals(error)
                && !String.valueOf(error).trim().isEmpty()) {
            return true;
        }
        Object status = json.opt("status");
        if (Boolean.FALSE.equals(status) || "error".equalsIgnoreCase(String.valueOf(status))
                || "fail".equalsIgnoreCase(String.valueOf(status))) {
            return true;
        }
        if (Boolean.FALSE.equals(json.opt("success"))) {
            return true;
        }
        JSONObject userInfo = json.optJSONObject("user_info");
        return userInfo != null && userInfo.has("auth") && userInfo.optInt("auth", 1) == 0;
    }

    private static JSONObject parseObject(String body) {
        String text = body == null ? "" : body.trim();
        if (!text.startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** Refuses a response whose declared length is over the limit. */
    public static void checkContentLength(int contentLength, long limit) throws IOException {
        if (contentLength > limit) throw new IOException("Response too large: " + contentLength);
    }

    public static byte[] readLimited(InputStream stream, long limit) throws IOException {
        return readBoundedBytes(stream, (int) limit);
    }
}
