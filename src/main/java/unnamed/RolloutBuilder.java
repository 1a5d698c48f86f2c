/*
 * Builds one rollout entry of a crash event; setMask marks templateVersion as set.
 */
package unnamed;

public class RolloutBuilder {
    public RolloutVariant variant;
    public String parameterKey;
    public String parameterValue;
    public long templateVersion;
    public int setMask;

    public RolloutEntry build() {
        RolloutEntry entry = new RolloutEntry();
        entry.rolloutId = variant.rolloutId;
        entry.variantId = variant.variantId;
        entry.parameterKey = parameterKey;
        entry.parameterValue = parameterValue;
        entry.templateVersion = templateVersion;
        return entry;
    }
}
