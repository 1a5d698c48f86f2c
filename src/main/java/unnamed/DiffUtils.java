/*
 * Static helpers. toChannelArray turns a structured channel payload into an array: an array is
 * used as it is, an object gives its channels, items or data array, or else itself as the one
 * entry; anything else gives an empty array.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DiffUtils {
    public static JSONArray toChannelArray(Object payload) {
        if (payload instanceof JSONArray) {
            return (JSONArray) payload;
        }
        if (payload instanceof JSONObject) {
            JSONObject object = (JSONObject) payload;
            for (String key : new String[]{"channels", "items", "data"}) {
                JSONArray array = object.optJSONArray(key);
                if (array != null) {
                    return array;
                }
            }
            return new JSONArray().put(object);
        }
        return new JSONArray();
    }

    /**
     * Linear blend of two ints: fraction 0 gives start, 1 gives end (PiecewiseIntInterpolator).
     */
    public static int lerp(float fraction, int start, int end) {
        return (int) (start + fraction * (end - start));
    }

    /**
     * Throws IllegalArgumentException when the condition is false (MediaPeriodInfo's flag rules).
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    // Stand-ins for SignedConfigLoader's hidden salt and IV tables: they hold nothing.
    public static final byte[] saltA = new byte[0];
    public static final byte[] saltB = new byte[0];
    public static final byte[][] echoChecks = {new byte[0], new byte[0]};
    public static final byte[][] ivTable = {new byte[0], new byte[0]};
}
