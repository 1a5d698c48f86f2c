/*
 * Overflow part of the player controls (DispatchClickListener kind 24, an inlined media3
 * PlayerControlView role that nothing in the app builds): the show and hide animators of the
 * overflow row, and the pending auto-hide of the controls, which every click restarts.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class PlayerControls {
    public final View root;
    public final Runnable hideAction;
    public final Animator showAnimator;
    public final Animator hideAnimator;

    public PlayerControls(View root, Runnable hideAction, Animator showAnimator, Animator hideAnimator) {
        this.root = root;
        this.hideAction = hideAction;
        this.showAnimator = showAnimator;
        this.hideAnimator = hideAnimator;
    }

    /** Restarts the auto-hide delay (media3's default 5000 ms). */
    public void resetOverflow() {
        root.removeCallbacks(hideAction);
        root.postDelayed(hideAction, 5000);
    }
}
