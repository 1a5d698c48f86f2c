/*
 * Fields of a rollout assignment, copied into crash events.
 */
package unnamed;

public class RolloutEntry extends RolloutRecord {
    public String rolloutId;
    public String variantId;
    public String parameterKey;
    public String parameterValue;
    public long templateVersion;
}
