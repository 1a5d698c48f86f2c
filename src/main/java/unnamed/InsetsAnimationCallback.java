/*
 * Emulates window-insets animations on a view. It keeps the last insets seen; when new insets
 * reach a laid-out view it works out which inset types grew or shrank, picks an interpolator and
 * duration, and runs a 0-to-1 ValueAnimator whose listeners dispatch the progress. The constructor
 * seeds lastInsets from the root window insets, and onApplyWindowInsets compares against them and
 * then replaces them. Every path ends by letting the view apply the insets itself, unless an apply
 * listener is tagged on it, in which case the insets are returned unchanged.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import app.welnoro.tv.R;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationCallback implements View.OnApplyWindowInsetsListener {
    public final InsetsAnimationListener callback;
    public InsetsSnapshot lastInsets;

    public InsetsAnimationCallback(View view, InsetsAnimationListener callback) {
        this.callback = callback;

        WeakHashMap weakHashMap = ViewSupport.propertyAnimators;
        InsetsSnapshot rootInsets = RootInsetsReader.getRootWindowInsets(view);
        // copy through the builder matching the platform level
        if (rootInsets != null) {
            int sdk = Build.VERSION.SDK_INT;
            this.lastInsets = (sdk >= 36 ? new InsetsBuilderApi36(rootInsets)
                    : sdk >= 35 ? new InsetsBuilderApi35(rootInsets)
                    : sdk >= 34 ? new InsetsBuilderApi34(rootInsets)
                    : sdk >= 31 ? new InsetsBuilderApi31(rootInsets)
                    : sdk >= 30 ? new InsetsBuilderApi30(rootInsets)
                    : sdk >= 29 ? new InsetsBuilderApi29(rootInsets) : new InsetsBuilderApi20(rootInsets)).build();
        } else {
            // With no root insets available, onApplyWindowInsets retries the lookup later.
            this.lastInsets = null;
        }
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Interpolator interpolator;
        // Before the first layout there is nothing to animate from, so the insets are only
        // recorded.
        if (!view.isLaidOut()) {
            this.lastInsets = InsetsSnapshot.fromPlatform(windowInsets, view);

            // A tagged apply listener means insets are handled elsewhere, so they are returned
            // as-is without calling the view's own handler.
            if (view.getTag(R.id.tag_on_apply_window_listener) != null) {
                return windowInsets;
            }

            return view.onApplyWindowInsets(windowInsets);
        }

        InsetsSnapshot newInsets = InsetsSnapshot.fromPlatform(windowInsets, view);
        InsetsImpl newStable = newInsets.impl;

        // Late fallback for when the constructor found no root insets.
        if (this.lastInsets == null) {
            WeakHashMap weakHashMap = ViewSupport.propertyAnimators;
            this.lastInsets = RootInsetsReader.getRootWindowInsets(view);
        }

        // Still nothing to compare with, so the new insets are adopted without animating.
        if (this.lastInsets == null) {
            this.lastInsets = newInsets;

            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                return view.onApplyWindowInsets(windowInsets);
            }

            return windowInsets;
        }

        InsetsAnimationListener compat = InsetsAnimationSupport.getCallback(view);
        // Insets the registered callback has already dispatched are not animated again.
        if (compat != null && Objects.equals((InsetsSnapshot) compat.dispatchedInsets, newInsets)) {
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                return view.onApplyWindowInsets(windowInsets);
            }

            return windowInsets;
        }

        int addedTypes = 0;
        int removedTypes = 0;
        InsetsSnapshot lastInsets = this.lastInsets;

        // Walks type bits 1, 2, 4 … 512. A type counts as added when the new insets are at least
        // as large on every side and larger on one, and as removed in the reverse case. It is
        // skipped when nothing changed or when sides moved in opposite directions. For example,
        // bottom 0 → 120 for bit 8 adds 8.
        for (int i = 1; i <= 512; i <<= 1) {
            EdgeInsets newBounds = newStable.getInsets(i);
            InsetsImpl compatBuilder = lastInsets.impl;
            EdgeInsets lastBounds = compatBuilder.getInsets(i);

            boolean lastWasMinimal = newBounds.left <= lastBounds.left && newBounds.top <= lastBounds.top &&
                    newBounds.right <= lastBounds.right && newBounds.bottom <= lastBounds.bottom;
            boolean newIsMinimal = newBounds.left >= lastBounds.left && newBounds.top >= lastBounds.top &&
                    newBounds.right >= lastBounds.right && newBounds.bottom >= lastBounds.bottom;

            if (!lastWasMinimal != !newIsMinimal) {
                if (!lastWasMinimal) {
                    addedTypes |= i;
                } else {
                    removedTypes |= i;
                }
            }
        }

        // Nothing grew or shrank: store the new insets and return without animating.
        int finalDiff = addedTypes | removedTypes;
        if (finalDiff == 0) {
            this.lastInsets = newInsets;

            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                return view.onApplyWindowInsets(windowInsets);
            }

            return windowInsets;
        }

        InsetsSnapshot previousInsets = this.lastInsets;

        // Bit 8 comes first (IME show, then hide interpolator), then bits in 519 (1|2|4|512) use
        // the bar interpolators; any other change gets no interpolator.
        if ((addedTypes & 8) != 0) {
            interpolator = InsetsAnimationSupport.IME_SHOW_INTERPOLATOR;
        } else if ((removedTypes & 8) != 0) {
            interpolator = InsetsAnimationSupport.IME_HIDE_INTERPOLATOR;
        } else if ((addedTypes & 519) != 0) {
            interpolator = InsetsAnimationSupport.BARS_SHOW_INTERPOLATOR;
        } else if ((removedTypes & 519) != 0) {
            interpolator = InsetsAnimationSupport.BARS_HIDE_INTERPOLATOR;
        } else {
            interpolator = null;
        }

        // Changes that include bit 8 run 160 ms, all others 250 ms. For example, added 8 and
        // removed 1 gives finalDiff 9 and 160 ms.
        long duration = (finalDiff & 8) != 0 ? 160L : 250L;
        InsetsAnimation animation = new InsetsAnimation(finalDiff, interpolator, duration);
        // The fraction starts at 0 so listeners see the animation from its beginning.
        animation.impl.setFraction(0.0f);

        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.setDuration(animation.impl.getDurationMillis());

        InsetsImpl previousStableBuilder = previousInsets.impl;

        // Bounds cover all changed types together. On each side the smaller and larger of old and
        // new form the animation range, e.g. bottom 0 and 120 give a minimum of 0 and a maximum of
        // 120.
        EdgeInsets baseNewBounds = newStable.getInsets(finalDiff);
        EdgeInsets baseLastBounds = previousStableBuilder.getInsets(finalDiff);

        int minLeft = Math.min(baseNewBounds.left, baseLastBounds.left);
        int minTop = Math.min(baseNewBounds.top, baseLastBounds.top);
        int minRight = Math.min(baseNewBounds.right, baseLastBounds.right);
        int minBottom = Math.min(baseNewBounds.bottom, baseLastBounds.bottom);
        EdgeInsets minBound = EdgeInsets.of(minLeft, minTop, minRight, minBottom);

        int maxLeft = Math.max(baseNewBounds.left, baseLastBounds.left);
        int maxTop = Math.max(baseNewBounds.top, baseLastBounds.top);
        int maxRight = Math.max(baseNewBounds.right, baseLastBounds.right);
        int maxBottom = Math.max(baseNewBounds.bottom, baseLastBounds.bottom);
        EdgeInsets maxBound = EdgeInsets.of(maxLeft, maxTop, maxRight, maxBottom);

        ValidationUtils adapter = new ValidationUtils(minBound, 25, maxBound);

        // Prepare is dispatched with the new insets before the animator is wired and started.
        InsetsAnimationSupport.dispatchPrepare(view, newInsets, false);

        animator.addUpdateListener(new InsetsUpdateListener(animation, newInsets, previousInsets, finalDiff, view));
        animator.addListener(new IndexedAnimatorListener(view, 5, animation));
        // Starting is deferred to a one-time pre-draw listener, so the animator begins only when
        // the view is about to draw.
        PreDrawOnce.add(view, new InsetsAnimationStarter(view, animation, adapter, animator));

        // Stored before returning so the next call compares against these insets; previousInsets
        // still holds the old ones for the update listener.
        this.lastInsets = newInsets;

        if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
            return view.onApplyWindowInsets(windowInsets);
        }

        return windowInsets;
    }
}
