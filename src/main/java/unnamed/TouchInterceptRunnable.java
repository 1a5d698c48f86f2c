/*
 * Runs one of two deferred steps for a TouchForwarder, chosen by an action code. Code 0 stops the
 * source view's parent from intercepting touches; any other code tries to start forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchInterceptRunnable implements Runnable {
    public final int action;
    public final TouchForwarder holder;

    public TouchInterceptRunnable(TouchForwarder forwarder, int i) {
        this.action = i;
        this.holder = forwarder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                View mDragView = holder.sourceView;
                ViewParent parent = mDragView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            // Forwarding starts only when the view is enabled, is not long-clickable and
            // onForwardingStarted returns true. A synthetic ACTION_CANCEL (3) at the current time
            // then ends the view's own gesture before forwarding is flagged.
            default:
                // clearCallbacks runs before any check, even when forwarding does not start.
                holder.clearCallbacks();
                View source = holder.sourceView;
                if (source.isEnabled() && !source.isLongClickable() && holder.onForwardingStarted()) {
                    source.getParent().requestDisallowInterceptTouchEvent(true);
                    long now = SystemClock.uptimeMillis();
                    MotionEvent obtain = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                    source.onTouchEvent(obtain);
                    // The obtained event is recycled right after use, as MotionEvent.obtain
                    // requires.
                    obtain.recycle();
                    holder.forwarding = true;
                }
                break;
        }
    }
}
