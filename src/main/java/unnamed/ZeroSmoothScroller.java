/*
 * Smooth scroller whose horizontal and vertical snap offsets are always zero and which supplies no
 * scroll vector for any target position.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class ZeroSmoothScroller extends LinearSmoothScroller {
    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }

    public ZeroSmoothScroller(Context context) {
        super(context);
    }
}
