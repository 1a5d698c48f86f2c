/*
 * Receives the outcome of one ActivityHelper.requestAd that was accepted: shown is true once the
 * ad was shown and closed, false when it could not be shown.
 */
package unnamed;

public interface AdResultListener {
    void onAdResult(boolean shown);
}
