/*
 * A background job chosen by kind, with two operands. Kind 22 is the home screens' startup work
 * (application context, WeakReference to the activity): once the home screen is up it refreshes
 * the categories and the startup data in the background, so the tabs show fresh content; nothing
 * is done when the activity is already gone.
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
            default:
        }
    }
}
