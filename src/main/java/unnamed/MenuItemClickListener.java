/*
 * Accessibility delegate of a menu-mode NavigationMenuAdapter row: reports the row's place in
 * the list (position) and whether it is a heading, so screen readers can announce it.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class MenuItemClickListener extends AccessibilityDelegateCompat {
    public final NavigationMenuAdapter adapter;
    public final int position;
    public final boolean heading;

    public MenuItemClickListener(NavigationMenuAdapter adapter, int position, boolean heading) {
        this.adapter = adapter;
        this.position = position;
        this.heading = heading;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(position, 1, 0, 1, heading, host.isSelected()));
    }
}
