/*
 * Logs a partner failure and passes it to ActivityHelper on the main thread. notifyRequester is
 * true when a request is waiting on this outcome (a show, or a load that a pending show waits
 * for); ActivityHelper then completes that request as not shown.
 */
package unnamed;

import android.util.Log;

public final class AdErrorReporter {

    public static void report(AdFormat format, String message, boolean notifyRequester) {
        Log.w("AdMavenAds", format.label + ": " + message);
        ActivityHelper helper = AdDispatcher.helper;
        if (helper == null) return;
        AdDispatcher.mainHandler.post(() -> helper.onAdFailed(format, message, notifyRequester));
    }
}
