/*
 * Keeps the surface sync group of a SurfaceView resize (media3's SurfaceSyncGroup helper role for
 * API 34, DispatchRunnable2 kind 12).
 */
package unnamed;

import android.window.SurfaceSyncGroup;

public class SurfaceSyncController {
    public SurfaceSyncGroup syncGroup;
}
