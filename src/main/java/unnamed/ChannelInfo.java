/*
 * Result of one catalog refresh (sports slugs, categories, events): the loaded rows, and whether
 * the load succeeded, in which case the caller records the fetch time.
 */
package unnamed;

import org.json.JSONArray;

public final class ChannelInfo {
    public final JSONArray data;
    public final boolean ok;

    public ChannelInfo(JSONArray data, boolean ok) {
        this.data = data;
        this.ok = ok;
    }
}
