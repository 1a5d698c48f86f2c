/*
 * The rows of the personal playlist last opened in a ChannelListFragment, held by
 * PlaylistRepository.rowsCache: primary is a random token handed to the related-content screen,
 * secondary a WeakReference to the rows, so the cache never keeps a large playlist alive by
 * itself.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONArray;

public final class CacheEntry {
    public final Object primary;
    public final Object secondary;

    public CacheEntry(JSONArray rows) {
        this.primary = UUID.randomUUID().toString();
        this.secondary = new WeakReference<>(rows);
    }
}
