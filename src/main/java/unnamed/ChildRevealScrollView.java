/*
 * Horizontal scroll view that scrolls the least distance needed to show a requested child in full.
 * setScrollTarget records the child and scrolls at once when layout is settled; otherwise onLayout
 * applies the request after the next layout pass. Touch tracking drops a pending request when a
 * finger goes down and ignores new ones until it lifts or the gesture is cancelled.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class ChildRevealScrollView extends HorizontalScrollView {
    public ChildRevealScrollView(Context context) {
        super(context);
    }

    /**
     * Cleared by scrollToTarget, so each request scrolls at most once.
     */
    public View pendingTarget;
    public boolean touching;

    public final void setScrollTarget(View child) {
        if (!touching) {
            pendingTarget = child;
            // Child positions are only valid after layout, so with zero width or a pending layout
            // the request waits for onLayout.
            if (getWidth() > 0 && !isLayoutRequested() && !child.isLayoutRequested()) {
                scrollToTarget();
            }
        }
    }

    public final void scrollToTarget() {
        View target = pendingTarget;
        View content = getChildAt(0);
        if (target != null && content != null && getWidth() != 0) {
            pendingTarget = null;

            // The target's left is relative to the content child, so the content's own left is
            // added and the left padding removed to get a scroll position.
            int offset = content.getLeft() + target.getLeft() - getPaddingLeft();
            int targetEnd = offset + target.getWidth();
            int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int safeOffsetStart = getScrollX();
            int safeOffset = safeOffsetStart;

            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

            if (visibleWidth > 0) {
                // Target wider than the viewport: align its start, or its end in RTL; e.g.
                // visibleWidth 300, target 100 to 500 scrolls to 100, or to 200 in RTL.
                if ((targetEnd - offset) > visibleWidth) {
                    if (rtl) safeOffset = Math.max(0, targetEnd - visibleWidth);
                    else safeOffset = Math.max(0, offset);
                } else if (offset < safeOffsetStart) {
                    safeOffset = Math.max(0, offset);
                } else if (targetEnd > safeOffsetStart + visibleWidth) {
                    safeOffset = targetEnd - visibleWidth;
                }
            }

            int currentX = getScrollX();
            if (currentX != safeOffset) {
                scrollTo(safeOffset, 0);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A new touch discards any pending programmatic scroll so it cannot fight the
                // user's drag.
                pendingTarget = null;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Applies a request that setScrollTarget deferred until layout finished.
        scrollToTarget();
    }
}
