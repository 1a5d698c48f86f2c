/*
 * Turns each rotation-vector sensor event into a 4x4 matrix adjusted for the display's current
 * rotation and rotated 90 degrees about x. It then multiplies that matrix by a reference captured
 * from the first event. Roll comes from the orientation angles of the remapped matrix. The result
 * matrix and roll go to the first two listeners. All matrices are fields reused on every event, so
 * listeners receive an array that the next event overwrites.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

public final class RotationSensorListener implements SensorEventListener {
    /**
     * False until the first event fills referenceMatrix; it is never reset by this class.
     */
    public boolean initialized;
    public final Display display;
    public final OrientationCallback[] listeners;
    public final float[] rotationMatrix = new float[16];
    public final float[] remappedMatrix = new float[16];
    public final float[] referenceMatrix = new float[16];
    public final float[] orientation = new float[3];

    public RotationSensorListener(Display display, OrientationCallback... listeners) {
        this.display = display;
        this.listeners = listeners;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        float[] rotationMatrix = this.rotationMatrix;
        SensorManager.getRotationMatrixFromVector(rotationMatrix, values);
        int rotation = this.display.getRotation();
        float[] remappedMatrix = this.remappedMatrix;
        // Remap the device axes to the current display rotation.
        if (rotation != 0) {
            // Each case copies first because remapCoordinateSystem needs separate input and output
            // arrays, and the result is written back into rotationMatrix. Rotation 0 leaves the
            // matrix as the sensor gave it.
            if (rotation == 1) {
                System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
                SensorManager.remapCoordinateSystem(remappedMatrix, 2, 129, rotationMatrix);
            } else if (rotation == 2) {
                System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
                SensorManager.remapCoordinateSystem(remappedMatrix, 129, 130, rotationMatrix);
            } else if (rotation != 3) {
                // Any rotation outside 0 to 3 is reported and the event is dropped without calling
                // listeners.
                SourceAdapter.reportUnexpectedValue();
                return;
            } else {
                System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
                SensorManager.remapCoordinateSystem(remappedMatrix, 130, 1, rotationMatrix);
            }
        }
        // Writes only remappedMatrix, which is used just for the orientation angles;
        // rotationMatrix is left as it was.
        SensorManager.remapCoordinateSystem(rotationMatrix, 1, 131, remappedMatrix);
        float[] orientation = this.orientation;
        SensorManager.getOrientation(remappedMatrix, orientation);
        // getOrientation gives angles in radians, so roll is in radians.
        float roll = orientation[2];
        Matrix.rotateM(rotationMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
        boolean initialized = this.initialized;
        float[] referenceMatrix = this.referenceMatrix;
        // The reference is derived once, from the first event's already rotated matrix, and every
        // later matrix is multiplied by it.
        if (!initialized) {
            MatrixUtils.computeReference(referenceMatrix, rotationMatrix);
            this.initialized = true;
        }
        // The copy is required because multiplyMM must not write into one of its own input arrays.
        System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
        Matrix.multiplyMM(rotationMatrix, 0, remappedMatrix, 0, referenceMatrix, 0);
        int i = 0;
        // Both listeners receive the same array and roll for each event.
        while (i < 2) {
            this.listeners[i].onOrientationChanged(rotationMatrix, roll);
            i++;
        }
    }
}
