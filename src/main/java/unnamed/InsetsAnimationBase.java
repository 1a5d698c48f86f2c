/*
 * An insets animation's type mask, interpolator, duration and progress (core
 * WindowInsetsAnimationCompat implementation role). The interpolated fraction runs the fraction
 * through the interpolator when there is one. WindowInsetsAnimationImpl overrides each accessor to
 * read a platform animation instead.
 */
package unnamed;

import android.view.animation.Interpolator;

public class InsetsAnimationBase {
    public final int typeMask;
    public final Interpolator interpolator;
    public final long durationMillis;
    public float fraction;

    public InsetsAnimationBase(int typeMask, Interpolator interpolator, long durationMillis) {
        this.typeMask = typeMask;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public float getInterpolatedFraction() {
        return interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
    }

    public int getTypeMask() {
        return typeMask;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
