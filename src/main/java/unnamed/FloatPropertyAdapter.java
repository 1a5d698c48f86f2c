/*
 * Connects a shared FloatHolder to the animator property interface. Reads and writes go straight
 * to its value field and ignore the ViewHolder argument, so every adapter built on the same holder
 * sees one value.
 */
package unnamed;

public final class FloatPropertyAdapter extends PropertyAnimatorBase {
    public final FloatHolder valueHolder;

    public FloatPropertyAdapter(FloatHolder floatHolder) {
        super(0);
        this.valueHolder = floatHolder;
    }

    @Override // unnamed.PropertyAnimatorBase
    public final float getValue(ViewHolder viewHolder) {
        return this.valueHolder.value;
    }

    @Override // unnamed.PropertyAnimatorBase
    public final void setValue(ViewHolder viewHolder, float value) {
        this.valueHolder.value = value;
    }
}
