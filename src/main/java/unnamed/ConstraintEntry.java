/*
 * One constraint of a ConstraintSetData (constraintlayout ConstraintSet.Constraint): the view id,
 * its layout, motion, property and transform parts and its custom attributes.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;

public class ConstraintEntry {
    public int viewId = -1;
    public boolean override;
    public final ConstraintPart layout = new ConstraintPart();
    public final ConstraintPart motion = new ConstraintPart();
    public final ConstraintPart propertySet = new ConstraintPart();
    public final ConstraintPart transform = new ConstraintPart();
    public final HashMap<String, ConstraintAttribute> customAttributes = new HashMap<>();
}
