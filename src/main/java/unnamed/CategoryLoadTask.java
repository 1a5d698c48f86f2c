/*
 * Loads the categories for the categories screen on a background thread (forced on a user
 * refresh) and then, on the main thread, ends the loading state and shows the list, unless the
 * screen has started a newer load or lost its view since (requestId no longer matches).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class CategoryLoadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final CategoryFragment fragment;
    public final boolean force;
    public final int requestId;

    public CategoryLoadTask(CategoryFragment fragment, boolean force, int requestId) {
        this.fragment = fragment;
        this.force = force;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        RemoteConfigManager store = fragment.categoryStore;
        try {
            if (store != null) store.refreshConfig(force);
        } catch (Exception ignored) {
            // A failed refresh keeps the cached categories; the list below shows what is there.
        }
        MAIN.post(() -> {
            if (fragment.loadGeneration != requestId) return;
            fragment.loading = false;
            if (fragment.refreshLayout != null) fragment.refreshLayout.setRefreshing(false);
            fragment.applyFilter();
        });
    }
}
