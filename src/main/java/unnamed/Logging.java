/*
 * Warning log of the animation loader: writes the message and the error to the Android log under
 * the tag "LOTTIE".
 */
package unnamed;

import android.util.Log;

public abstract class Logging {
    public static void warning(String message, Throwable error) {
        Log.w("LOTTIE", message, error);
    }
}
