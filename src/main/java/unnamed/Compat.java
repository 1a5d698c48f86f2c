/*
 * Picture-in-picture wrappers for API 24 and later (callers check the version):
 * enterPictureInPicture enters the mode, isInPictureInPicture reports it, and isUsable tells
 * whether the activity is now in picture-in-picture, where ads must not be shown.
 */
package unnamed;

import android.app.Activity;

public final class Compat {
    public static void enterPictureInPicture(Activity activity) {
        activity.enterPictureInPictureMode();
    }

    public static boolean isInPictureInPicture(Activity activity) {
        return activity.isInPictureInPictureMode();
    }

    public static boolean isUsable(Activity activity) {
        return activity.isInPictureInPictureMode();
    }
}
