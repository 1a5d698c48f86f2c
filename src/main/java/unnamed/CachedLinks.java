/*
 * One entry of LinkResolver's link cache: the resolved links of a remote list and the wall-clock
 * time they were stored, from which the ten-minute expiry is measured.
 */
package unnamed;

import org.json.JSONArray;

public class CachedLinks {
    public final JSONArray links;
    public final long timestamp;

    public CachedLinks(JSONArray links, long timestamp) {
        this.links = links;
        this.timestamp = timestamp;
    }
}
