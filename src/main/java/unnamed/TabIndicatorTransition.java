/*
 * Animates a tab indicator drawable between two tabs as the fraction f goes from 0 to 1. Mode 0
 * moves the two edges at different speeds so the indicator stretches and then settles; any other
 * mode jumps between tabs halfway through and fades the alpha out and back in.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorTransition extends TabIndicatorInterpolator {
    public final int mode;

    public TabIndicatorTransition(int i) {
        // The mode only selects the branch in updateIndicatorBounds.
        super(3);
        this.mode = i;
    }

    @Override
    public final void updateIndicatorBounds(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        switch (this.mode) {
            case 0:
                RectF startRect = getIndicatorRect(tabLayout, view);
                RectF endRect = getIndicatorRect(tabLayout, view2);
                float leftFraction;
                float rightFraction;
                // The leading edge uses sin(f·π/2) and the trailing edge uses 1 − cos(f·π/2). At f
                // = 0.5 they are about 0.707 and 0.293, so the edge moving toward the target is
                // ahead of the other one.
                if (startRect.left < endRect.left) {
                    leftFraction = (float) (1.0d - Math.cos((f * 3.141592653589793d) / 2.0d));
                    rightFraction = (float) Math.sin((f * 3.141592653589793d) / 2.0d);
                } else {
                    leftFraction = (float) Math.sin((f * 3.141592653589793d) / 2.0d);
                    rightFraction = (float) (1.0d - Math.cos((f * 3.141592653589793d) / 2.0d));
                }
                int i = (int) startRect.left;
                int i2 = (int) endRect.left;
                // Only left and right change; top and bottom are kept from the drawable's current
                // bounds.
                drawable.setBounds(AnimationUtils.lerp(i, i2, leftFraction), drawable.getBounds().top, AnimationUtils.lerp((int) startRect.right, (int) endRect.right, rightFraction), drawable.getBounds().bottom);
                break;
            default:
                // Below 0.5 the indicator sits on the start tab and from 0.5 on the end tab, so
                // alpha is at its lowest where the jump happens.
                RectF targetRect = getIndicatorRect(tabLayout, f < 0.5f ? view : view2);
                float alphaFraction = f < 0.5f ? AnimationUtils.lerp(1.0f, 0.0f, 0.0f, 0.5f, f) : AnimationUtils.lerp(0.0f, 1.0f, 0.5f, 1.0f, f);
                drawable.setBounds((int) targetRect.left, drawable.getBounds().top, (int) targetRect.right, drawable.getBounds().bottom);
                // The 0 to 1 fraction is scaled to the 0 to 255 alpha range.
                drawable.setAlpha((int) (alphaFraction * 255.0f));
                break;
        }
    }
}
