/*
 * Applies each frame of a ValueAnimator with Float values to a FadingViewController. Modes 1 and 2
 * pass the value to applyProgress. Any other mode fades the leading, center, trailing and overlay
 * views to that alpha. The mode is fixed per listener, so one animator always drives one
 * behaviour.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
   
     public final FadingViewController target;
     public ViewFadeListener(FadingViewController target, int mode) {
         this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {int i = this.mode;FadingViewController target = this.target;switch (i) { case 0: {

                float alpha = ((Float) anim.getAnimatedValue()).floatValue();
                View leading = target.leadingView;
                if (leading != null) leading.setAlpha(alpha);
                View center = target.centerView;
                if (center != null) center.setAlpha(alpha);
                View trailing = target.trailingView;
                if (trailing != null) trailing.setAlpha(alpha);
                View overlay = target.overlayView;
                if (overlay != null) overlay.setAlpha(alpha);
                return;
            }
            // Modes 1 and 2 behave identically here.
            case 1:

                target.applyProgress(((Float) anim.getAnimatedValue()).floatValue());
                return;
            case 2:

                target.applyProgress(((Float) anim.getAnimatedValue()).floatValue());
                return;
            default: {

                float alpha = ((Float) anim.getAnimatedValue()).floatValue();
                View leading = target.leadingView;
                if (leading != null) leading.setAlpha(alpha);
                View center = target.centerView;
                if (center != null) center.setAlpha(alpha);
                View trailing = target.trailingView;
                if (trailing != null) trailing.setAlpha(alpha);
                View overlay = target.overlayView;
                if (overlay != null) overlay.setAlpha(alpha);
                return;
            }


        }
    }
}
