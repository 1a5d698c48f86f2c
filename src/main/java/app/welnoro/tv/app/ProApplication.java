/*
 * Sets up shared helpers and starts analytics work when the process starts, and frees the
 * in-memory image and data caches when the system reports memory pressure.
 */
package app.welnoro.tv.app;

import android.app.Application;
import android.util.LruCache;

import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AnalyticsClient;
import unnamed.AnalyticsTask;
import unnamed.ImageLoader;
import unnamed.LruTimeCache;
import unnamed.MiscHelpers;

public class ProApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        MiscHelpers.startVerification(this);

        // Analytics failures, including missing classes, are swallowed so they cannot stop
        // startup.
        try {
            AnalyticsClient client =
                    FirebaseAnalytics.getInstance(
                            getApplicationContext()).client;
            client.execute(new AnalyticsTask(client));
        } catch (RuntimeException | LinkageError ignored) {
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        final LruTimeCache ramCache = ImageLoader.dataCache;
        final LruCache ramImageCache = ImageLoader.imageCache;

        // From TRIM_MEMORY_MODERATE upward both caches are emptied; from RUNNING_LOW up to that
        // level the image cache is halved, for example a max size of 40 becomes 20, and the data
        // cache runs its own trim.
        if (level >= TRIM_MEMORY_MODERATE) {
            // Wipe everything
            ramImageCache.evictAll();
            // Data cache entries are cleared while holding that cache's own lock.
            synchronized (ramCache) {
                ramCache.cache.clear();
            }
        } else if (level >= TRIM_MEMORY_RUNNING_LOW) {
            // Shrink Image Cache to half size
            ramImageCache.trimToSize(Math.max(0, ramImageCache.maxSize() / 2));
            ramCache.trim();
        }
        super.onTrimMemory(level);
    }
}
