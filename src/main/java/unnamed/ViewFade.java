/*
 * Fade animation of a view (AndroidX ViewPropertyAnimatorCompat) used when an action mode ends.
 */
package unnamed;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class ViewFade {
    public final ViewPropertyAnimatorCompat animator;

    public ViewFade(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    public ViewFade alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public ViewFade setListener(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }

    public void cancel() {
        animator.cancel();
    }
}
