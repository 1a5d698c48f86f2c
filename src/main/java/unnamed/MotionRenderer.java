/*
 * Camera motion renderer (media3 CameraMotionRenderer).
 */
package unnamed;

public class MotionRenderer extends TrackRenderer {
    public MotionRenderer() {
        super(6);
    }
}
