/*
 * One partner ad object created for one Activity, as MavenAdController caches it in currentAd.
 */
package unnamed;

public final class AdHandler {
    public final AdFormat format;
    public final PartnerAd partnerAd;

    public AdHandler(AdFormat format, PartnerAd partnerAd) {
        this.format = format;
        this.partnerAd = partnerAd;
    }
}
