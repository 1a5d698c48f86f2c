/*
 * Stand-in shape of the ad partner's placement (not served): a placement id and its ad unit id, as MiscHelpers.parsePartnerConfig reads them.
 */
package unnamed;

public final class Placement {
    public final String placementId;
    public final String unitId;

    public Placement(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
