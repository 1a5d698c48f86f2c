/*
 * Base of the tab indicator animations (material TabLayout indicator interpolator role):
 * getIndicatorRect gives the bounds of a tab view (empty for no tab), and each subclass moves the
 * indicator drawable between two tabs in updateIndicatorBounds.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public abstract class TabIndicatorInterpolator {
    public final int kind;

    public TabIndicatorInterpolator(int kind) {
        this.kind = kind;
    }

    public static RectF getIndicatorRect(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public abstract void updateIndicatorBounds(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator);
}
