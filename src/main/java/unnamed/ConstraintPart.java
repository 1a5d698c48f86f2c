/*
 * One part (Layout, Motion, PropertySet or Transform) of a ConstraintEntry: the raw attributes
 * loaded from its XML tag, plus the layout flags set for guidelines and barriers.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintPart {
    public final HashMap<String, String> attributes = new HashMap<>();
    public boolean isGuideline;
    public int helperType = -1;

    public void load(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            attributes.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
        }
    }
}
