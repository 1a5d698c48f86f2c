/*
 * Gives PrefsMediaClock the SharedPreferences it keeps a persisted position in.
 */
package unnamed;

import android.content.SharedPreferences;

public interface PreferenceStore {
    SharedPreferences getPreferences();
}
