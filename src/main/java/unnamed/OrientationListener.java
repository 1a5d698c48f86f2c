/*
 * Sensor watcher of PlayerActivity after leaving fullscreen on a phone: the screen is held in
 * portrait until the device itself is held upright (reversedOrientation corrects devices whose
 * natural orientation is landscape); then tracking stops and the orientation is left to the
 * system again.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import app.welnoro.tv.activities.PlayerActivity;

public final class OrientationListener extends OrientationEventListener {
    public final PlayerActivity activity;

    public OrientationListener(Context context, PlayerActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN || !activity.orientationTracking) return;
        int rotation = activity.reversedOrientation ? (degrees + 90) % 360 : degrees;
        boolean upright = rotation <= 20 || rotation >= 340 || (rotation >= 160 && rotation <= 200);
        if (!upright) return;
        activity.orientationTracking = false;
        disable();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
