/*
 * Static helpers for downloaded channel data. normalizeChannels turns the objects of a structured
 * (JSON) channel list into the app's channel form: name, logo and link filled from their common
 * alternative keys. supportsMode/decodeBody would be a mode-specific body decoder; none is
 * available in this build (stand-in: no mode is supported and decodeBody decodes nothing), so
 * every body that is not plain M3U goes through SignedConfigLoader.resolveConfig.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ChannelProcessor {
    public static boolean supportsMode(String mode) {
        return false;
    }

    public static String decodeBody(String mode, String body) {
        return null;
    }

    /**
     * Keeps only object entries, as copies; a missing name comes from title or channel_name
     * (else "Channel"), a missing logo from stream_icon, icon or image, and a missing link from
     * url, stream_url or stream. The mode and source URL are not needed for this.
     */
    public static JSONArray normalizeChannels(String mode, String url, JSONArray channels) {
        JSONArray result = new JSONArray();
        if (channels == null) {
            return result;
        }
        for (int i = 0; i < channels.length(); i++) {
            JSONObject item = channels.optJSONObject(i);
            if (item == null) {
                continue;
            }
            JSONObject channel = JsonHelper.copyJson(item);
            JsonHelper.putIfBlank("name", JsonHelper.firstNonEmpty(channel.optString("title", ""), channel.optString("channel_name", "")), channel);
            JsonHelper.putIfBlank("name", "Channel", channel);
            JsonHelper.putIfBlank("logo", JsonHelper.firstNonEmpty(channel.optString("stream_icon", ""),
                    JsonHelper.firstNonEmpty(channel.optString("icon", ""), channel.optString("image", ""))), channel);
            JsonHelper.putIfBlank("link", JsonHelper.firstNonEmpty(channel.optString("url", ""),
                    JsonHelper.firstNonEmpty(channel.optString("stream_url", ""), channel.optString("stream", ""))), channel);
            result.put(channel);
        }
        return result;
    }

    /**
     * True for null, blank text and the literal "null"; such a source mode counts as unset.
     */
    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }

    /** A finished task with the given result (Crashlytics roles). */
    public static PendingTask forResult(Object value) {
        return PendingTask.forResult(value);
    }

    /** A task that finishes when all given tasks have finished (Crashlytics roles). */
    public static PendingTask whenAll(java.util.List tasks) {
        return PendingTask.whenAll(tasks);
    }

    /**
     * Caption reader of SEI messages (a media3 role inlined in CallbackAdapter.read): each message is
     * a payload type and size (bytes of 255 continue the value) and its payload; the payloads of
     * type 4 (registered user data, which carries captions) become samples {timeUs, bytes}.
     */
    public static void readPrimary(long timeUs, ByteReader reader, java.util.List<Object[]> outputs) {
        while (reader.data.length - reader.position > 1) {
            int payloadType = 0;
            int value;
            do {
                value = reader.readUnsignedByte();
                payloadType += value;
            } while (value == 255 && reader.position < reader.data.length);
            int payloadSize = 0;
            do {
                value = reader.position < reader.data.length ? reader.readUnsignedByte() : 0;
                payloadSize += value;
            } while (value == 255);
            int end = Math.min(reader.data.length, reader.position + payloadSize);
            if (payloadType == 4) {
                outputs.add(new Object[]{timeUs, java.util.Arrays.copyOfRange(reader.data, reader.position, end)});
            }
            reader.position = end;
        }
    }

    /** Caption reader of user data: the unread bytes are one sample {timeUs, bytes}. */
    public static void readSecondary(long timeUs, ByteReader reader, java.util.List<Object[]> outputs) {
        outputs.add(new Object[]{timeUs, java.util.Arrays.copyOfRange(reader.data, reader.position, reader.data.length)});
        reader.position = reader.data.length;
    }
}
