/*
 * Receives RotationSensorListener's rotation matrix (reused between events) and roll in radians.
 */
package unnamed;

public interface OrientationCallback {
    void onOrientationChanged(float[] matrix, float roll);
}
