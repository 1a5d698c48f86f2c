/*
 * Exposes one accessibility attribute of a View, chosen by kind, through the
 * AccessibilityViewProperty get, set and compare contract: 0 is screen-reader focusable, 1 pane
 * title, 2 state description, anything else heading. Reads and writes go through the
 * ViewCompatApi28 and ViewCompatApi30 helpers, and shouldUpdate decides whether a new value
 * differs from the current one.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAdapter extends AccessibilityViewProperty {
   public final int kind;
    /**
     * The kind must agree with the value type: kind 0 and the default use Boolean, kinds 1 and 2
     * CharSequence, or the casts in setPropertyValue throw ClassCastException.
     */
    public ViewPropertyAdapter(int tagKey, Class type, int contentChangeType, int frameworkMinimumSdk, int kind) { super(0);this.kind = kind;  this.tagKey = tagKey; this.type = type; this.contentChangeType = contentChangeType; this.frameworkMinimumSdk = frameworkMinimumSdk; }
  
   

    @Override
    public final Object getPropertyValue(View view) { switch (this.kind) { case 0:  Boolean focusable = ViewCompatApi28.isScreenReaderFocusable(view); return focusable;case 1: CharSequence paneTitle = ViewCompatApi28.getAccessibilityPaneTitle(view); return paneTitle;case 2:  CharSequence stateDescription = ViewCompatApi30.getStateDescription(view); return stateDescription;default:  Boolean heading = ViewCompatApi28.isAccessibilityHeading(view); return heading; }
        
    }
    @Override
    public final void setPropertyValue(View view, Object obj) {switch (this.kind) { case 0:  ViewCompatApi28.setScreenReaderFocusable(view, (Boolean) obj);return;case 1:  ViewCompatApi28.setAccessibilityPaneTitle(view, (CharSequence) obj);return; case 2:  ViewCompatApi30.setStateDescription(view, (CharSequence) obj);return; default:  ViewCompatApi28.setAccessibilityHeading(view, (Boolean) obj);return; }
     
    }
    /** Returns true when the two values differ, treating a null Boolean as false. */
    @Override
    public final boolean shouldUpdate(Object obj, Object obj2) { switch (this.kind) { case 0: { Boolean v = (Boolean) obj; Boolean v2 = (Boolean) obj2; return (v != null && v) != (v2 != null && v2); } case 1: { boolean equals = TextUtils.equals((CharSequence) obj, (CharSequence) obj2); return !equals; } case 2: { boolean equals = TextUtils.equals((CharSequence) obj, (CharSequence) obj2); return !equals; } default: { Boolean v3 = (Boolean) obj; Boolean v4 = (Boolean) obj2; return (v3 != null && v3) != (v4 != null && v4); } }
       
    }
}
