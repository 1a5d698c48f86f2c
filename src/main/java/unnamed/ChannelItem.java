/*
 * Result of resolving a channel's or event's stream links: the playable link entries that are
 * left, and whether at least one entry was dropped because the edge policy blocks it.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelItem {
    public JSONArray links;
    public boolean blocked;

    public ChannelItem(JSONArray links, boolean blocked) {
        this.links = links;
        this.blocked = blocked;
    }

    /**
     * Sort-entry role (RemoteConfigManager, KindComparator kind 1): a match and its start time.
     */
    public JSONObject match;
    public long time;

    public ChannelItem(JSONObject match, long time) {
        this.match = match;
        this.time = time;
    }
}
