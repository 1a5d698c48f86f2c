/*
 * Builds WelnoroBottomBar directly from an attribute set that points it at the bottom_navigation
 * menu resource. One child view is made per menu item, three here, and the first starts selected.
 * Clicking item 2 reports index 2 to the listener, moves the selection to item 2, and shows its
 * child view at index 1 while hiding that view on the others.
 */
package app.welnoro.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.welnoro.tv.R;

@RunWith(RobolectricTestRunner.class)
public class WelnoroBottomBarTest {
    @Test
    public void tappingAnItemHighlightsItAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.menu, "@menu/bottom_navigation").build();
        WelnoroBottomBar bar = new WelnoroBottomBar(activity, attrs);
        List<Integer> picked = new ArrayList<>();
        // Collects every index the bar reports, so the assertion can check there was exactly one
        // callback.
        bar.setOnItemSelectedListener(picked::add);

        assertEquals(3, bar.getChildCount());
        assertTrue(bar.getChildAt(0).isSelected());
        bar.getChildAt(2).performClick();

        assertEquals(List.of(2), picked);
        assertTrue(bar.getChildAt(2).isSelected());
        // Inside each item's LinearLayout, child 1 is visible only on the selected item; the
        // previously selected item 0 hides it.
        assertEquals(View.VISIBLE, ((LinearLayout) bar.getChildAt(2)).getChildAt(1).getVisibility());
        assertEquals(View.GONE, ((LinearLayout) bar.getChildAt(0)).getChildAt(1).getVisibility());
    }
}
