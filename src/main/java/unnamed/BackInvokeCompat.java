/*
 * Wraps the back-invocation dispatcher calls, so callers pass the dispatcher and callback as
 * Object and only this class names those platform types. The casts fail if other objects are
 * passed. createCallback adapts a provider through CallbackAdapter with kind 3.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackInvokeCompat {
    public static final BackInvokeCompat INSTANCE = new BackInvokeCompat();

    public final void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final OnBackInvokedCallback createCallback(ObjectProvider onBackInvoked) {
        return () -> onBackInvoked.getValue();
    }
}
