/*
 * Where MavenAdController posts its events: the main-thread handler and the ActivityHelper
 * instance that receives them (null until the first ActivityHelper call). After an interstitial
 * closes, the next one is preloaded for the bound screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class AdDispatcher {
    public static volatile ActivityHelper helper;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void onInterstitialClosed() {
        ActivityHelper current = helper;
        if (current != null) mainHandler.post(current::preloadBound);
    }
}
