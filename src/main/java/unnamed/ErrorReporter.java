/*
 * Error helpers of UrlUtils: logError writes the error to the app log (the bounded readers then stop
 * reading), throwNullMessage fails a null check.
 */
package unnamed;

import android.util.Log;

public final class ErrorReporter {
    public static void logError(String message) {
        Log.e("UrlUtils", message);
    }

    public static void throwNullMessage(String message) {
        throw new NullPointerException(message);
    }
}
