/*
 * A LinkedHashMap that keeps at most maxEntries entries, dropping the eldest (in access order when
 * accessOrder is true) once a put goes over the bound. Not synchronized: callers lock around it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedCache extends LinkedHashMap<Object, Object> {
    public final int maxEntries;

    public BoundedCache(int maxEntries, float loadFactor, boolean accessOrder, int kind) {
        super(16, loadFactor, accessOrder);
        this.maxEntries = maxEntries;
    }

    public BoundedCache(int maxEntries) {
        this(maxEntries, 0.75f, true, 0);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxEntries;
    }
}
