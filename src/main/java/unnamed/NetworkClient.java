/*
 * The app's HTTP client over an HttpEngine. RemoteConfigManager makes one for its source settings
 * (owner: the manager) and one shared fetcher (owner: the parser it feeds). fetchText downloads a
 * URL as text; fetchWithUserAgent sends the given headers with the User-Agent replaced.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class NetworkClient {
    public final Object owner;
    public final Object engine = new HttpEngine();

    public NetworkClient(Object owner) {
        this.owner = owner;
    }

    public String fetchText(String url) throws IOException {
        return ((HttpEngine) engine).get(url, new HashMap<>()).body;
    }

    public HttpResponse fetch(String url) throws IOException {
        return ((HttpEngine) engine).get(url, new HashMap<>());
    }

    public HttpResponse fetchWithUserAgent(String url, String userAgent, Map<String, String> headers) throws IOException {
        Map<String, String> withAgent = new HashMap<>(headers);
        // Any User-Agent already present, in whatever letter case, gives way to the given one.
        Iterator<String> keys = withAgent.keySet().iterator();
        while (keys.hasNext()) {
            if ("User-Agent".equalsIgnoreCase(keys.next())) {
                keys.remove();
            }
        }
        withAgent.put("User-Agent", userAgent);
        return ((HttpEngine) engine).get(url, withAgent);
    }

    /**
     * A source setting from the owner's current app config (the RemoteConfigManager's configJson):
     * the value as text, or def when the key is absent or JSON null.
     */
    public String getSetting(String key, String def) {
        if (!(owner instanceof RemoteConfigManager)) {
            return def;
        }
        org.json.JSONObject config = ((RemoteConfigManager) owner).configJson;
        Object value = config == null ? null : config.opt(key);
        return value == null || value == org.json.JSONObject.NULL ? def : String.valueOf(value);
    }

    /** True when the setting is a true flag (true, 1, yes, on, enabled). */
    public boolean isEnabled(String key) {
        if (!(owner instanceof RemoteConfigManager)) {
            return false;
        }
        org.json.JSONObject config = ((RemoteConfigManager) owner).configJson;
        return config != null && CategoryIcons.toBoolean(config.opt(key), false);
    }
}
