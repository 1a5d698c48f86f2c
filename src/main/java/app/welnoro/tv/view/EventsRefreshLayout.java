/*
 * Swipe-refresh layout that runs one Runnable whenever its attachment or visibility may have
 * changed: on attach, on detach, on its own or an ancestor's visibility change, and on window
 * visibility change. The Runnable gets no arguments, so it must read the view's state itself,
 * including the attachedToWindow flag.
 */
package app.welnoro.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class EventsRefreshLayout extends SwipeRefreshLayout {

    /**
     * Null means no callback; every hook checks it.
     */
    public Runnable visibilityListener;
    public boolean attachedToWindow;

    public EventsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before the listener runs so it reads the new state.
        attachedToWindow = true;
        if (visibilityListener != null) {
            visibilityListener.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // The flag is cleared and the listener runs before super.onDetachedFromWindow.
        attachedToWindow = false;
        if (visibilityListener != null) {
            visibilityListener.run();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityListener != null) {
            visibilityListener.run();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibilityListener != null) {
            visibilityListener.run();
        }
    }

    public void setVisibilityListener(Runnable visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}
