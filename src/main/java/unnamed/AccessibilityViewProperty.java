/*
 * One accessibility attribute of a View (core ViewCompat AccessibilityViewProperty role): the tag
 * key it is stored under before the platform supports it, its value type, the content change type
 * to report, and the first SDK with a framework setter; subclasses read, write and compare it.
 */
package unnamed;

import android.view.View;

public abstract class AccessibilityViewProperty {
    public final int variant;
    public int tagKey;
    public Class type;
    public int contentChangeType;
    public int frameworkMinimumSdk;

    public AccessibilityViewProperty(int variant) {
        this.variant = variant;
    }

    public abstract Object getPropertyValue(View view);

    public abstract void setPropertyValue(View view, Object value);

    public abstract boolean shouldUpdate(Object oldValue, Object newValue);
}
