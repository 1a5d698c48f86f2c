/*
 * Shows the app's user-facing error messages.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public abstract class ErrorHelper {
    /**
     * Tells the user that the content could not be loaded because the device is offline.
     */
    public static void showError(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        Toast.makeText(activity, "No internet connection. Please check your network and try again.", Toast.LENGTH_LONG).show();
    }
}
