/*
 * Platform back-animation callback built by BackCallbackFactory: forwards a started or progressed
 * back gesture (as a BackEventWrapper) to the start/progress callbacks, and an invoked or
 * cancelled gesture to the invoked/cancelled providers.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import kotlin.jvm.functions.Function1;

public final class AnimatedBackCallback implements OnBackAnimationCallback {
    public final Function1 startCallback;
    public final Function1 progressCallback;
    public final ObjectProvider invokedCallback;
    public final ObjectProvider cancelledCallback;

    public AnimatedBackCallback(Function1 startCallback, Function1 progressCallback, ObjectProvider invokedCallback, ObjectProvider cancelledCallback) {
        this.startCallback = startCallback;
        this.progressCallback = progressCallback;
        this.invokedCallback = invokedCallback;
        this.cancelledCallback = cancelledCallback;
    }

    @Override
    public void onBackStarted(BackEvent backEvent) {
        startCallback.invoke(new BackEventWrapper(backEvent));
    }

    @Override
    public void onBackProgressed(BackEvent backEvent) {
        progressCallback.invoke(new BackEventWrapper(backEvent));
    }

    @Override
    public void onBackInvoked() {
        invokedCallback.getValue();
    }

    @Override
    public void onBackCancelled() {
        cancelledCallback.getValue();
    }
}
