/*
 * One listener class serves several kinds of animation: type decides which class target is cast to
 * and what reset runs. A type that does not match its target throws ClassCastException inside the
 * callback. Types with no case fall back to the adapter's empty behavior. Type 0 clears the same
 * state on cancel and on end, type 6 acts only on cancel, and types 1 and 5 act on start as well
 * as on end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class SwitchingAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    /**
     * type and target must be paired: for example, type 2 needs a BottomSheetBehavior, type 8 a
     * SideSheetBehavior and type 9 a Cancellable.
     */
    public SwitchingAnimatorListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.type) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                // Clears z and j exactly as onAnimationEnd does, so a cancelled run leaves the
                // layout in the same state as a finished one.
                actionBarOverlayLayout.z = null;
                actionBarOverlayLayout.j = false;
                return;
            case 6:
                super.onAnimationCancel(animation);
                FocusRingDrawable focusRingDrawable = (FocusRingDrawable) this.target;
                // On cancel, sets k to 1.0 and redraws the drawable.
                focusRingDrawable.k = 1.0f;
                focusRingDrawable.invalidateSelf();
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.z = null;
                actionBarOverlayLayout.j = false;
                return;
            case 1:
                // The loop runs over a snapshot copy of layers, so any change to layers made
                // during the loop is not seen.
                ArrayList arrayList = new ArrayList(((TintedLayerDrawable) this.target).layers);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ColorStateList colorStateList = ((TintLayer) arrayList.get(i)).state.tintList;
                    // Each layer that has a tint list reapplies it to the whole drawable, so when
                    // several layers have one, the last layer wins.
                    if (colorStateList != null) {
                        ((TintedLayerDrawable) this.target).setTintList(colorStateList);
                    }
                }
                return;
            case 2:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                // Passes 5 to K, then requests layout only if the referenced view still exists.
                bottomSheetBehavior.K(5);
                Reference reference = bottomSheetBehavior.Y;
                if (reference != null && reference.get() != null) {
                    ((View) bottomSheetBehavior.Y.get()).requestLayout();
                    return;
                }
                return;
            case 3:
                LoopingAnimation loopingAnimation = (LoopingAnimation) this.target;
                // Resets and restarts the animator every time it ends, so the animation keeps
                // looping.
                loopingAnimation.reset();
                loopingAnimation.animator.start();
                return;
            case 4:
                ((ExpandableTransformationBehavior) this.target).b = null;
                return;
            case 5:
                AnimatedVisibility animatedVisibility = (AnimatedVisibility) this.target;
                // On end, the state goes back to 0 and the animator reference is dropped.
                // onAnimationStart sets the state to 2.
                animatedVisibility.animationState = 0;
                animatedVisibility.runningAnimator = null;
                return;
            case 7:
                TranslationController translationController = (TranslationController) this.target;
                // Clears the offset both on the view and through applyOffset, so the two stay in
                // step.
                translationController.view.setTranslationY(0.0f);
                translationController.applyOffset(0.0f);
                return;
            case 8:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                sideSheetBehavior.x(5);
                Reference reference2 = sideSheetBehavior.p;
                if (reference2 != null && reference2.get() != null) {
                    ((View) sideSheetBehavior.p.get()).requestLayout();
                    return;
                }
                return;
            case 9:
                ((Cancellable) this.target).complete();
                // The listener removes itself after completing the target, so if the animator is
                // restarted it does not complete the target again.
                animation.removeListener(this);
                return;
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.type) {
            case 1:
                ArrayList arrayList = new ArrayList(((TintedLayerDrawable) this.target).layers);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    TintState tintState = ((TintLayer) arrayList.get(i)).state;
                    ColorStateList colorStateList = tintState.tintList;
                    if (colorStateList != null) {
                        ((TintedLayerDrawable) this.target).setTint(colorStateList.getColorForState(tintState.stateSet, colorStateList.getDefaultColor()));
                    }
                }
                return;
            case 5:
                AnimatedVisibility animatedVisibility = (AnimatedVisibility) this.target;
                // The listener is notified with (0, false) before the state becomes 2 and the
                // animator is recorded.
                animatedVisibility.stateListener.onStateChanged(0, false);
                animatedVisibility.animationState = 2;
                animatedVisibility.runningAnimator = animation;
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
