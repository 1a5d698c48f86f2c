/*
 * Custom key-value store of the Crashlytics role (KeysMap); asMap gives a read-only copy.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class KeyValueMap {
    public final HashMap<String, String> keys = new HashMap<>();

    public synchronized Map asMap() {
        return Collections.unmodifiableMap(new HashMap<>(keys));
    }

    /** Trims the value and cuts it to at most maxLength characters; null stays null. */
    public static String truncate(int maxLength, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }
}
