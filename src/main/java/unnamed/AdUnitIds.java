/*
 * The partner ad unit ids per format. The ids are not in the decompiled sources, so both are empty
 * here; the partner stand-in serves nothing for them either way.
 */
package unnamed;

public final class AdUnitIds {
    public String interstitialId = "";
    public String rewardedId = "";

    public final String idFor(AdFormat format) {
        return format == AdFormat.REWARDED ? rewardedId : interstitialId;
    }
}
