/*
 * Layout listener with two uses. For the events screen it is a one-shot global layout listener:
 * after the tapped row was rebound it scrolls the list to that row (scrollTarget) and removes
 * itself. For the player (kind 1) it watches the player screen and, when its size changes (a
 * rotation or a multi-window resize), re-applies the insets so the controls' padding follows.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import app.welnoro.tv.activities.PlayerActivity;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public LayoutChangeListener(EventsFragment fragment) {
        this(0, fragment);
    }

    @Override
    public void onGlobalLayout() {
        EventsFragment fragment = (EventsFragment) target;
        ViewTreeObserver observer = fragment.layoutObserver;
        fragment.layoutObserver = null;
        if (observer != null && observer.isAlive()) observer.removeOnGlobalLayoutListener(this);
        if (fragment.eventsRecycler != null && fragment.pendingEvent != null && fragment.scrollTarget >= 0) {
            fragment.eventsRecycler.scrollToPosition(fragment.scrollTarget);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) return;
        PlayerActivity activity = (PlayerActivity) target;
        // From API 35 the player height follows the screen shape here instead of in
        // onConfigurationChanged.
        boolean landscape = right - left > bottom - top;
        if (landscape != activity.startedLandscape && !activity.pipMode) {
            activity.startedLandscape = landscape;
            activity.setPlayerHeight(landscape);
            activity.rebuildLinksBar();
        }
        activity.refreshInsets();
    }
}
