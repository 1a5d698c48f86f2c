/*
 * The app's log helpers: each writes one line to the Android log under the tag "AppLogger" and
 * returns, so the caller goes on with its own fallback (usually returning null or false).
 */
package unnamed;

import android.util.Log;

public class AppLogger {
    private static final String TAG = "AppLogger";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
