/*
 * A background job chosen by kind, with two operands. Kind 22 is the home screens' startup work
 * (application context, WeakReference to the activity): once the home screen is up it refreshes
 * the categories and the startup data in the background, so the tabs show fresh content; nothing
 * is done when the activity is already gone. Kind 14 refreshes RemoteConfigManager's event
 * categories for a queued cache key.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class BackgroundTask implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public BackgroundTask(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                Activity activity = (Activity) ((WeakReference) second).get();
                if (activity == null || activity.isFinishing()) return;
                RemoteConfigManager manager = RemoteConfigManager.getInstance((Context) first);
                try {
                    manager.refreshConfig(false);
                    manager.refreshStartup(false);
                } catch (RuntimeException ignored) {
                    // A failed refresh keeps the cached data; the screens retry on their own.
                }
                return;
            }
            case 14: {
                // RemoteConfigManager (first) refreshes its event categories for the cache key
                // (second) queued by queueEventCatsUpdate; the key is released when done.
                RemoteConfigManager manager = (RemoteConfigManager) first;
                try {
                    org.json.JSONArray cats = CatalogLoader.fetchArray(manager.remoteSource, manager.fetcher, "event_cats");
                    if (cats != null) {
                        manager.eventsData = cats;
                        manager.configStore.put("app_event_cats_json", (String) second, cats.toString());
                        synchronized (manager.lock) {
                            manager.eventCatsFetchedAt = android.os.SystemClock.elapsedRealtime();
                        }
                    }
                } finally {
                    synchronized (manager.lock) {
                        manager.pendingEventKeys.remove(second);
                    }
                }
                return;
            }
            case 28:
                // ImageLoader result (first, null on failure) for the callbacks gathered by
                // DispatchRunnable2 kind 7 (second), on the main thread.
                IconResultTask.deliver((java.util.List) second, (CachedImage) first);
                return;
            default:
        }
    }
}
