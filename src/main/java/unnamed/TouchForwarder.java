/*
 * Touch forwarding from a source view to a popup (appcompat ForwardingListener role), as far as
 * TouchInterceptRunnable uses it: the source view, the forwarding flag, the two posted callbacks
 * that clearCallbacks removes, and onForwardingStarted, which the concrete forwarder answers.
 */
package unnamed;

import android.view.View;

public abstract class TouchForwarder {
    public final View sourceView;
    public boolean forwarding;
    public Runnable disallowIntercept;
    public Runnable triggerLongPress;

    public TouchForwarder(View sourceView) {
        this.sourceView = sourceView;
    }

    public void clearCallbacks() {
        if (triggerLongPress != null) {
            sourceView.removeCallbacks(triggerLongPress);
        }
        if (disallowIntercept != null) {
            sourceView.removeCallbacks(disallowIntercept);
        }
    }

    public abstract boolean onForwardingStarted();
}
