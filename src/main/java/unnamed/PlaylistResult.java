/*
 * One playlist load kept by PlaylistRepository.loadCached: the channels, the request id that lets
 * a later getCachedOrFetch reuse them (empty when they may not be reused), the config text and
 * source key they were built from, and the System.nanoTime of creation.
 */
package unnamed;

import org.json.JSONArray;

public final class PlaylistResult {
    public final JSONArray channels;
    public final String requestId;
    public final String configJson;
    public final String sourceKey;
    public final long createdAtNanos;

    public PlaylistResult(JSONArray channels, String requestId, String configJson, String sourceKey, long createdAtNanos) {
        this.channels = channels;
        this.requestId = requestId;
        this.configJson = configJson;
        this.sourceKey = sourceKey;
        this.createdAtNanos = createdAtNanos;
    }
}
