/*
 * Forwards predictive back gesture events from the platform to a BackCallbackHandler, wrapping
 * each BackEvent in a BackEventWrapper first. Start, progress and cancel are forwarded only while
 * the GestureHost has a current callback.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackGestureCallback implements OnBackAnimationCallback {
    public final GestureHost host;
    public final BackCallbackHandler handler;

    public BackGestureCallback(GestureHost host, BackCallbackHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    public final void onBackCancelled() {
        if (this.host.currentCallback != null) {
            this.handler.onCancelled();
        }
    }

    /**
     * Invocation is not gated on currentCallback, so it reaches the handler even when the host has
     * no callback set.
     */
    public final void onBackInvoked() {
        this.handler.onInvoked();
    }

    public final void onBackProgressed(BackEvent event) {
        if (this.host.currentCallback != null) {
            BackEventWrapper wrapper = new BackEventWrapper(event);
            this.handler.onProgressed(wrapper);
        }
    }

    public final void onBackStarted(BackEvent event) {
        if (this.host.currentCallback != null) {
            BackEventWrapper wrapper = new BackEventWrapper(event);
            this.handler.onStarted(wrapper);
        }
    }
}
