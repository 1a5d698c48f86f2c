/*
 * Refreshes one of RemoteConfigManager's lists from the content server: kind 0 the categories
 * (refreshCategories), kind 1 the sports slugs (refreshSports). The list is fetched from the
 * configured path of its section (plain JSON array), tried on each candidate URL of the source
 * settings in turn; a fetched list is saved in the config store's file cache. On failure the
 * current list is handed back with ok false, so the caller keeps it and retries later.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;

public final class CatalogLoader {
    public final Context context;
    public final SourceConfig remoteSource;
    public final NetworkClient fetcher;
    public final SessionState configStore;
    public final int kind;

    public CatalogLoader(Context context, SourceConfig remoteSource, NetworkClient fetcher, SessionState configStore, int kind) {
        this.context = context;
        this.remoteSource = remoteSource;
        this.fetcher = fetcher;
        this.configStore = configStore;
        this.kind = kind;
    }

    public ChannelInfo refreshCategories(JSONArray current) {
        return refresh("categories", "app_categories_json", current);
    }

    public ChannelInfo refreshSports(JSONArray current) {
        return refresh("sports_slug", "app_sports_json", current);
    }

    private ChannelInfo refresh(String section, String cacheName, JSONArray current) {
        JSONArray fetched = fetchArray(remoteSource, fetcher, section);
        if (fetched == null) {
            return new ChannelInfo(current != null ? current : new JSONArray(), false);
        }
        configStore.put(cacheName, remoteSource.cacheKey(section), fetched.toString());
        return new ChannelInfo(fetched, true);
    }

    /**
     * The JSON array served for a section, from the first candidate URL that answers with one;
     * null when the section has no path or no candidate gives an array.
     */
    public static JSONArray fetchArray(SourceConfig source, NetworkClient client, String section) {
        String path = source.pathFor(section);
        if (path == null || path.trim().isEmpty()) return null;
        List<String> urls = source.listUrls(path, section);
        if (urls == null) return null;
        for (String url : urls) {
            try {
                String body = client.fetchText(url);
                if (body != null && body.trim().startsWith("[")) {
                    return new JSONArray(body.trim());
                }
            } catch (Exception e) {
                AppLogger.warn("Could not load " + section + " from " + url + ": " + e);
            }
        }
        return null;
    }
}
