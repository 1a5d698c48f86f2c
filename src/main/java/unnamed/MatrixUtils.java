/*
 * Matrix helper of RotationSensorListener: computeReference fills a re-center matrix, a rotation
 * about the y axis that takes the yaw out of the given 4x4 rotation matrix.
 */
package unnamed;

import android.opengl.Matrix;

public final class MatrixUtils {
    public static void computeReference(float[] referenceMatrix, float[] rotationMatrix) {
        Matrix.setIdentityM(referenceMatrix, 0);
        float norm = (float) Math.sqrt(rotationMatrix[10] * rotationMatrix[10] + rotationMatrix[8] * rotationMatrix[8]);
        referenceMatrix[0] = rotationMatrix[10] / norm;
        referenceMatrix[2] = rotationMatrix[8] / norm;
        referenceMatrix[8] = -rotationMatrix[8] / norm;
        referenceMatrix[10] = rotationMatrix[10] / norm;
    }
}
