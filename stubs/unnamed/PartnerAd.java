/*
 * Stand-in for the ad partner's full-screen ad object behind MavenAdController (the AdMaven SDK,
 * not served): it never holds an ad. isReady() is always false, load() answers "no ad available"
 * through the controller's onLoadFailed, and show() through onShowFailed, each posted to the main
 * thread the way a partner callback arrives, so the app's own fallbacks run.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PartnerAd {
    public final String unitId;
    public final MavenAdController listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PartnerAd(Activity activity, String unitId, MavenAdController listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public boolean isReady() {
        return false;
    }

    public void load() {
        handler.post(() -> listener.onLoadFailed("No ad available"));
    }

    public void show() {
        handler.post(() -> listener.onShowFailed("No ad available"));
    }
}
