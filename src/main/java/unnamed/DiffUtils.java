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
}
