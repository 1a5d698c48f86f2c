/*
 * Hands an Android ad-services MeasurementManager to MeasurementApiBase, adding no behavior of its
 * own.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerWrapper extends MeasurementApiBase {
    public MeasurementManagerWrapper(MeasurementManager measurementManager) {
        super(measurementManager);
    }
}
