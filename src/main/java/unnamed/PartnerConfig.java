/*
 * Stand-in shape of the ad partner's config (not served): app id, app key and placements by name, as MiscHelpers.parsePartnerConfig reads them.
 */
package unnamed;

public final class PartnerConfig {
    public final String appId;
    public final String appKey;
    public final java.util.Map<String, Placement> placements;

    public PartnerConfig(String appId, String appKey, java.util.Map<String, Placement> placements) {
        this.appId = appId;
        this.appKey = appKey;
        this.placements = placements;
    }
}
