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

import androidx.core.view.ViewCompat;

public final class ViewPropertyAdapter extends AccessibilityViewProperty {
   public final int kind;
    /**
     * The kind must agree with the value type: kind 0 and the default use Boolean, kinds 1 and 2
     * CharSequence, or the casts in setPropertyValue throw ClassCastException.
     */
    public ViewPropertyAdapter(int tagKey, Class type, int contentChangeType, int frameworkMinimumSdk, int kind) { super(0);this.kind = kind;  this.tagKey = tagKey; this.type = type; this.contentChangeType = contentChangeType; this.frameworkMinimumSdk = frameworkMinimumSdk; }
  
   

    @Override
    public final Object getPropertyValue(View view) { switch (this.kind) { case 0:  Boolean focusable = ViewCompat.isScreenReaderFocusable(view); return focusable;case 1: CharSequence paneTitle = ViewCompat.getAccessibilityPaneTitle(view); return paneTitle;case 2:  CharSequence stateDescription = ViewCompat.getStateDescription(view); return stateDescription;default:  Boolean heading = ViewCompat.isAccessibilityHeading(view); return heading; }
        
    }
    @Override
    public final void setPropertyValue(View view, Object obj) {switch (this.kind) { case 0:  ViewCompat.setScreenReaderFocusable(view, (Boolean) obj);return;case 1:  ViewCompat.setAccessibilityPaneTitle(view, (CharSequence) obj);return; case 2:  ViewCompat.setStateDescription(view, (CharSequence) obj);return; default:  ViewCompat.setAccessibilityHeading(view, (Boolean) obj);return; }
     
    }
    /** Returns true when the two values differ, treating a null Boolean as false. */
    @Override
    public final boolean shouldUpdate(Object obj, Object obj2) { switch (this.kind) { case 0: { Boolean v = (Boolean) obj; Boolean v2 = (Boolean) obj2; return (v != null && v) != (v2 != null && v2); } case 1: { boolean equals = TextUtils.equals((CharSequence) obj, (CharSequence) obj2); return !equals; } case 2: { boolean equals = TextUtils.equals((CharSequence) obj, (CharSequence) obj2); return !equals; } default: { Boolean v3 = (Boolean) obj; Boolean v4 = (Boolean) obj2; return (v3 != null && v3) != (v4 != null && v4); } }
       
    }
}
