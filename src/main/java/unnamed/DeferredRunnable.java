/*
 * UI action of PlayerActivity parked while the screen is stopped (kind 7); onResume runs it, and it
 * still runs only when its load generation is current.
 */
package unnamed;

import app.welnoro.tv.activities.PlayerActivity;

public final class DeferredRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int generation;
    public final Runnable action;
    public final int kind;

    public DeferredRunnable(PlayerActivity activity, int generation, Runnable action, int kind) {
        this.activity = activity;
        this.generation = generation;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.runIfCurrent(generation, action);
    }
}
