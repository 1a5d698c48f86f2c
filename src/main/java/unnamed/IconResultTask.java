/*
 * Main-thread delivery of an icon or image load (DispatchRunnable2 kinds 7 and 8): each waiting
 * callback is, as in ImageLoader's request lists, a weak reference to an ImageView (or the view
 * itself); views still alive get the image. A null result (failed load) leaves their
 * placeholder. dark tells that the image is the dark-tone variant.
 */
package unnamed;

import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class IconResultTask implements Runnable {
    public final List callbacks;
    public final CachedImage result;
    public final boolean dark;

    public IconResultTask(List callbacks, CachedImage result, boolean dark) {
        this.callbacks = callbacks;
        this.result = result;
        this.dark = dark;
    }

    @Override
    public void run() {
        deliver(callbacks, result);
    }

    public static void deliver(List callbacks, CachedImage result) {
        if (callbacks == null || result == null) return;
        for (Object callback : callbacks) {
            Object view = callback instanceof WeakReference ? ((WeakReference) callback).get() : callback;
            if (!(view instanceof ImageView)) continue;
            ((ImageView) view).setImageBitmap(result.image);
        }
    }
}
