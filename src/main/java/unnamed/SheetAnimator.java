/*
 * Sheet animation state; InterpolatorAdapter reads its current interpolator on every call.
 */
package unnamed;

import android.view.animation.Interpolator;

public class SheetAnimator {
    public Interpolator interpolator;

    /** Whether the animator can run a settle animation: it needs an interpolator. */
    public boolean isReady() {
        return interpolator != null;
    }
}
