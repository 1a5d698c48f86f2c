/*
 * Zoom state of a ZoomView: the scale and the transform matrix update builds from it.
 */
package unnamed;

import android.graphics.Matrix;

public final class ScaleState {
    public float scale = 1.0f;
    public final Matrix matrix = new Matrix();

    /** Rebuilds the matrix from the scale; animate is whether the change should be animated. */
    public void update(boolean animate) {
        matrix.setScale(scale, scale);
    }
}
