/*
 * Sheet animation state; InterpolatorAdapter reads its current interpolator on every call.
 */
package unnamed;

import android.view.animation.Interpolator;

public class SheetAnimator {
    public Interpolator interpolator;
}
