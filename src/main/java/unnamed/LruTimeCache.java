/*
 * Throttles repeated attempts for each key. put records the time of the last attempt, and
 * allowAttempt refuses a key whose recorded time is under a minute old. Once that time has
 * expired, allowAttempt drops the record and allows the attempt.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Access-ordered map of keys to last-attempt timestamps, bounded in size.
 */
public final class LruTimeCache {

    private static final int MAX_ENTRIES = 128;
    public final LinkedHashMap<String, Long> cache;

    public LruTimeCache(int kind) {
        // Both choices are access-ordered and differ only in initial capacity.
        cache = kind == 1
                ? new LinkedHashMap<>(0, 0.75f, true)
                : new LinkedHashMap<>(16, 0.75f, true);
    }

    public synchronized void clear() {
        cache.clear();
    }

    public synchronized void put(long lastAttempt, String key) {
        cache.put(key, lastAttempt);
        if (cache.size() > MAX_ENTRIES) {
            // Removes the first key in access order, the one touched least recently, which keeps
            // the map at 128 entries.
            cache.remove(cache.keySet().iterator().next());
        }
    }

    /**
     * This only checks and never records a new attempt; the caller must call put for that.
     */
    public boolean allowAttempt(long now, String key) {
        synchronized (this) {
            Long last = cache.get(key);
            if (last == null) return true;
            // blocked while the last attempt is less than a minute old
            if (now >= last && now - last < 60000L) {
                return false;
            }
            cache.remove(key);
            return true;
        }
    }

    /** Drops the records whose minute has passed (memory pressure, ProApplication.onTrimMemory). */
    public synchronized void trim() {
        long now = System.currentTimeMillis();
        cache.values().removeIf(last -> now < last || now - last >= 60000L);
    }
}
