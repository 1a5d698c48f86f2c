/*
 * Zoom controller of a ZoomView: holds its ScaleState.
 */
package unnamed;

public final class ZoomController {
    public final ScaleState state = new ScaleState();
}
