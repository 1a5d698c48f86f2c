/*
 * SharedPreferences-backed store; kind 8 is the ad-request state in the "g1" file, which keeps per
 * ad kind the last accepted spec and when it was accepted.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsStore {
    public final int kind;
    public final SharedPreferences prefs;

    public PrefsStore(int kind, SharedPreferences prefs) {
        this.kind = kind;
        this.prefs = prefs;
    }

    public final String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Writes synchronously; callers run it on a worker thread.
     */
    public final boolean putRequest(String key, String spec, long timeMillis) {
        return prefs.edit().putString(key, spec).putLong(key + "_time", timeMillis).commit();
    }

    public final boolean clear() {
        return prefs.edit().clear().commit();
    }
}
