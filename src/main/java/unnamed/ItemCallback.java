/*
 * Holder of a config source; kind picks its role. Kind 8 holds the RemoteConfigManager whose
 * configJson (primary) or startupJson (secondary) AdDecisionManager and LinkResolver read, so they
 * always see the manager's current objects.
 */
package unnamed;

public final class ItemCallback {
    public final int kind;
    public final Object config;

    public ItemCallback(int kind, Object config) {
        this.kind = kind;
        this.config = config;
    }
}
