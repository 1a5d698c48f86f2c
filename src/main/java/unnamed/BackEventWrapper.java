/*
 * The values of a platform back gesture event (touch position, progress, swipe edge), as passed
 * to back callbacks (what androidx.activity 1.8's BackEventCompat holds; 1.7.2 is served).
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventWrapper {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventWrapper(BackEvent backEvent) {
        this.touchX = backEvent.getTouchX();
        this.touchY = backEvent.getTouchY();
        this.progress = backEvent.getProgress();
        this.swipeEdge = backEvent.getSwipeEdge();
    }
}
