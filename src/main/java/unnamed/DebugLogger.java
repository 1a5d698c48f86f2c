/*
 * Crashlytics debug logger: writes to the log under "FirebaseCrashlytics" when debug logging is on.
 */
package unnamed;

import android.util.Log;

public class DebugLogger {
    public static final DebugLogger DEFAULT = new DebugLogger();

    public void log(String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message);
        }
    }
}
