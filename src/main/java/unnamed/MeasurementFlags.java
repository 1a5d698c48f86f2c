/*
 * Two boolean config flags, read from the shared PrefsHolder when the class loads, both defaulting
 * to true: store_safelist and store_null_safelist.
 */
package unnamed;

public final class MeasurementFlags {
    public static final ConfigFlag storeNullSafelistFlag;
    public static final ConfigFlag storeSafelistFlag;

    static {
        PrefsHolder prefs = PrefsRegistry.SHARED;
        storeNullSafelistFlag = prefs.booleanFlag("measurement.service.store_null_safelist", true);
        storeSafelistFlag = prefs.booleanFlag("measurement.service.store_safelist", true);
    }
}
