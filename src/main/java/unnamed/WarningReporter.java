/*
 * Warning log of UrlUtils (invalid playlist envelopes, invalid bounded streams, unknown rounded
 * corner positions): the message goes to the app log and the caller continues with its fallback.
 */
package unnamed;

import android.util.Log;

public final class WarningReporter {
    public static void logWarning(String message) {
        Log.w("UrlUtils", message);
    }
}
