/*
 * One config store of RemoteConfigManager: holder is what it keeps its data in (the PrefsHolder
 * for the config store), extra a helper object (retry policy or context) and source where it
 * fetches from. AdDecisionManager reads its per-device counters from the config store's holder.
 * The config store keeps the category lists in its file cache (source) under cacheName(name, key)
 * and takes over a list still kept in the preferences under its old name. The event store
 * (holder: the source settings, extra: the context, source: the fetcher) loads the events list.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SessionState {
    public Object holder;
    public Object extra;
    public Object source;

    /** Null, blank or a JSON null text counts as no payload. */
    public static boolean isEmptyPayload(String payload) {
        return payload == null || payload.trim().isEmpty() || "null".equals(payload.trim());
    }

    /** The cache entry name of a list: its name and the source key it was fetched for. */
    public static String cacheName(String name, String key) {
        return name + "|" + (key == null ? "" : key);
    }

    /** A startup response holds at least one setting besides the "enabled" switch. */
    public static boolean hasStartupSettings(JSONObject response) {
        if (response == null) return false;
        java.util.Iterator<String> keys = response.keys();
        while (keys.hasNext()) {
            if (!"enabled".equals(keys.next())) return true;
        }
        return false;
    }

    /**
     * Reads the cached list saved under cacheName(name, key). When none is cached and legacy is
     * set, a list still stored in the preferences under name is moved into the file cache.
     */
    public String readOrFetch(String name, String key, boolean legacy) {
        SourceConfig cache = (SourceConfig) source;
        String cached = cache.readCache(cacheName(name, key));
        if (!isEmptyPayload(cached) || !legacy) return cached;
        SharedPreferences prefs = ((PrefsHolder) holder).prefs;
        String stored = prefs.getString(name, "");
        if (!isEmptyPayload(stored)) {
            cache.writeCache(cacheName(name, key), stored);
            prefs.edit().remove(name).apply();
        }
        return stored;
    }

    /** Saves a list in the file cache under cacheName(name, key). */
    public void put(String name, String key, String value) {
        ((SourceConfig) source).writeCache(cacheName(name, key), value);
    }

    /** The body of a successful (2xx) response; any other answer is an IOException. */
    public String readBody(HttpResponse response) throws IOException {
        if (response.code < 200 || response.code >= 300) {
            throw new IOException("HTTP " + response.code + " for " + response.url);
        }
        return response.body;
    }

    /** Event store: fetches the events list from the configured events path. */
    public ChannelInfo loadEvents() {
        JSONArray events = CatalogLoader.fetchArray((SourceConfig) holder, (NetworkClient) source, "events");
        return events != null ? new ChannelInfo(events, true) : new ChannelInfo(new JSONArray(), false);
    }

    /**
     * The event categories are refreshed after a successful events load when forced, when the
     * last update is older than the stale window, or when none are known yet.
     */
    public boolean shouldRefreshEventCats(boolean force, JSONArray events, Object current, boolean recent) {
        if (events == null || events.length() == 0) return false;
        boolean none = current == null
                || (current instanceof JSONArray && ((JSONArray) current).length() == 0)
                || (current instanceof JSONObject && ((JSONObject) current).length() == 0);
        return force || !recent || none;
    }
}
