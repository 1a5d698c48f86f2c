/*
 * Rollout id and variant id of a crash event's rollout entry.
 */
package unnamed;

public class RolloutVariant {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }
}
