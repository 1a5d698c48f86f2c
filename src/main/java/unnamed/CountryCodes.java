/*
 * Country code helper (DispatchRunnable3 case 10): normalize gives the code in upper case,
 * independent of the default locale.
 */
package unnamed;

import java.util.Locale;

public abstract class CountryCodes {
    public static String normalize(String code) {
        return code == null ? null : code.toUpperCase(Locale.US);
    }
}
