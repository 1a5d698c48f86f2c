/*
 * One listener object serves several unrelated animations: the index given at construction picks
 * the branch that runs on each frame, and target is cast to the type that branch expects. Branches
 * push the animated value into a time bar and redraw part of it, fade a drawer scrim, set a view's
 * alpha, advance a composition drawable, set an overlay paint's alpha, or hand the animator to
 * static helpers for a gradient drawable, text view, image view or plain view. Index and target
 * must match, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.DefaultTimeBar;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Index 0 to 7 select the matching case; any other value, negative included, falls to the
     * default branch, which treats target as a plain View.
     */
    public final int index;
    public final Object target;

    public AnimatorUpdateDispatcher(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.index) {
            case 0:
                int unused = DefaultTimeBar.P;
                ((DefaultTimeBar) this.target).F = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((DefaultTimeBar) this.target).invalidate(((DefaultTimeBar) this.target).a);
                return;
            case 1:
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                int startAlpha = ScrimConstants.startAlpha;
                // Uses the animated fraction (0 to 1) rather than the animated value, so the scrim
                // follows the animation's progress whatever value range the animator was given.
                drawerLayout.setScrimColor(ColorUtil.blend(-1728053248, MathUtil.lerp(valueAnimator.getAnimatedFraction(), startAlpha, 0)));
                return;
            case 2:
                ((FadeTarget) this.target).view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 3:
                CompositionDrawable drawable = (CompositionDrawable) this.target;
                UpdateMode mode = drawable.updateMode;
                // A null update mode is treated as AUTOMATIC, so only an explicit ENABLED mode
                // takes the invalidate-only path.
                if (mode == null) {
                    mode = UpdateMode.AUTOMATIC;
                }
                if (mode == UpdateMode.ENABLED) {
                    drawable.invalidateSelf();
                    return;
                }
                // Otherwise the animator's progress is pushed into the root layer; if there is no
                // root layer yet, the frame is ignored.
                LayerGroup layer = drawable.rootLayer;
                if (layer != null) {
                    layer.setProgress(drawable.animator.getProgress());
                    return;
                }
                return;
            case 4:
                // Paint alpha takes 0 to 255, so the fraction is scaled and truncated, e.g. 0.5
                // gives 127, while the unscaled fraction is stored as well.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((FadingOverlay) this.target).paint.setAlpha((int) (255.0f * floatValue));
                ((FadingOverlay) this.target).alphaFraction = floatValue;
                return;
            case 5:
                com.mbridge.msdk.config.component.animation.b.b((GradientDrawable) this.target, valueAnimator);
                return;
            case 6:
                com.mbridge.msdk.config.component.animation.b.e((TextView) this.target, valueAnimator);
                return;
            case 7:
                com.mbridge.msdk.config.component.animation.b.d((ImageView) this.target, valueAnimator);
                return;
            default:
                com.mbridge.msdk.config.component.animation.b.c((View) this.target, valueAnimator);
                return;
        }
    }
}
