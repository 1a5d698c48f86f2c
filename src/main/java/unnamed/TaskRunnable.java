/*
 * Delivers a retrieved typeface to a font callback (kind 5).
 */
package unnamed;

import android.graphics.Typeface;

/**
 * Forwards its typeface to the callback only when run, so the creator chooses the thread or
 * handler that delivers it.
 */
public class TaskRunnable implements Runnable {
    public final FontCallback callback;
    public final int kind;
    public final Typeface typeface;

    public TaskRunnable(FontCallback callback, int kind, Typeface typeface) {
        this.callback = callback;
        this.kind = kind;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        // The typeface is passed on unchanged, with no null check.
        callback.onTypefaceRetrieved(typeface);
    }
}
