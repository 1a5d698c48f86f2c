/*
 * The surface a spherical video view renders into (media3's SphericalGLSurfaceView role,
 * DispatchRunnable3 case 19): the surface, its texture, and the sinks whose players draw into it.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class RenderTarget {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final Object listeners = new CopyOnWriteArrayList();
}
