/*
 * Applies each animation frame to the holder's targetView; the mode is fixed at construction, so
 * one listener always drives the same property.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies an animated float value to the target's view: as alpha in mode 0, as scaleX/scaleY otherwise.
 */
public final class ScaleFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    
    public final ShellViewHolder target;
     public ScaleFadeListener(ShellViewHolder target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {  int i = this.mode; AnimatedViewHolder shellBinding = this.target;  switch (i) { case 0: float alpha = ((Float) animation.getAnimatedValue()).floatValue(); shellBinding.targetView.setAlpha(alpha); return; default: float scale = ((Float) animation.getAnimatedValue()).floatValue(); View view = shellBinding.targetView;  view.setScaleX(scale); view.setScaleY(scale); return; } 
     }
}
