/*
 * Checks that ProApplication.onTrimMemory empties ImageLoader's caches in stages. At
 * TRIM_MEMORY_RUNNING_LOW the data cache keeps its fresh entry, so its size stays 1. At
 * TRIM_MEMORY_MODERATE both the image cache and the data cache end up empty.
 */
package app.welnoro.tv.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CachedImage;
import unnamed.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class ProApplicationTest {
    @Test
    public void startsThroughTheAnalyticsStandInAndTrimsCachesUnderMemoryPressure() {
        ProApplication app = (ProApplication) RuntimeEnvironment.getApplication();
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Both static caches get one entry, so each trim level has something it can remove or
        // keep.
        ImageLoader.imageCache.put("a", new CachedImage(image, 4));
        // The key is the current time, so the entry is as fresh as possible when RUNNING_LOW is
        // applied.
        ImageLoader.dataCache.put(System.currentTimeMillis(), "b");

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(1, ImageLoader.dataCache.cache.size());

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertEquals(0, ImageLoader.imageCache.size());
        assertTrue(ImageLoader.dataCache.cache.isEmpty());
    }
}
