/*
 * Singleton factory that builds an AnimatedBackCallback from four callbacks, passed in the order
 * start, progress, invoked and cancelled, and returns it as a platform OnBackInvokedCallback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    public final OnBackInvokedCallback createBackCallback(kotlin.jvm.functions.Function1 startCallback, kotlin.jvm.functions.Function1 progressCallback, ObjectProvider invokedCallback, ObjectProvider cancelledCallback) {
        return new AnimatedBackCallback(startCallback, progressCallback, invokedCallback, cancelledCallback);
    }
}
