/*
 * Constraints parsed from one ConstraintSet element, keyed by view id (constraintlayout
 * ConstraintSet). fillFromAttributes starts a constraint from a Constraint, Guideline, Barrier or
 * ConstraintOverride tag.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintSetData {
    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    public static ConstraintEntry fillFromAttributes(Context context, AttributeSet attrs, boolean override) {
        ConstraintEntry entry = new ConstraintEntry();
        entry.override = override;
        entry.viewId = attrs.getIdAttributeResourceValue(-1);
        entry.layout.load(context, attrs);
        return entry;
    }
}
