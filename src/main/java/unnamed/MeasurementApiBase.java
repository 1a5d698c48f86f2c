/*
 * Base of MeasurementManagerWrapper (inlined ad-measurement internals): keeps the Android
 * ad-services MeasurementManager it is given.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;

public abstract class MeasurementApiBase {
    public final MeasurementManager measurementManager;

    public MeasurementApiBase(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }
}
