/*
 * The app's "DataPreferences" SharedPreferences (also read directly by the screens, e.g. "is_tv"),
 * with a string setter that writes asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHolder {
    public final SharedPreferences prefs;

    public PrefsHolder(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
