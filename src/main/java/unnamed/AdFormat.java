/*
 * The partner ad formats a MavenAdController can drive. The ordinal matters: onAdClosed decides
 * completion from videoCompleted alone for INTERSTITIAL (0) and prefers the partner's completeView
 * flag for REWARDED (1). label prefixes every "AdMavenAds" log line.
 */
package unnamed;

public enum AdFormat {
    INTERSTITIAL("Interstitial"),
    REWARDED("Rewarded");

    public final String label;

    AdFormat(String label) {
        this.label = label;
    }
}
