/*
 * Smooth scroller whose horizontal and vertical snap offsets are always zero and which supplies no
 * scroll vector for any target position.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

public final class ZeroSmoothScroller extends BaseSmoothScroller {
    @Override
    public final int horizontalSnapOffset(View view, int snapPreference) {
        return 0;
    }

    @Override
    public final int verticalSnapOffset(View view, int snapPreference) {
        return 0;
    }

    @Override
    public final PointF scrollVectorFor(int targetPosition) {
        return null;
    }

    public ZeroSmoothScroller(Context context) {
        super(context);
    }
}
