/*
 * Exposes a SheetAnimator's interpolator as an Android Interpolator, reading delegate.interpolator
 * on every call so later reassignments take effect.
 */
package unnamed;

import android.view.animation.Interpolator;

/** Adapts a [SheetAnimator] as an [Interpolator]. */
public final class InterpolatorAdapter implements Interpolator {

  public final SheetAnimator delegate;

  public InterpolatorAdapter(SheetAnimator delegate) {
    this.delegate = delegate;
  }

  @Override
  public final float getInterpolation(float input) {
    return delegate.interpolator.getInterpolation(input);
  }
}
