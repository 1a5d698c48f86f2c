/*
 * Builds the emoji font config from the device's downloadable-font provider (emoji2's
 * DefaultEmojiCompatConfig role). This build bundles no font provider lookup, so create answers
 * null, the "no provider on this device" case its caller turns into a failed load.
 */
package unnamed;

import android.content.Context;

public abstract class EmojiFontConfigs {
    public static FontEmojiConfig create(Context context) {
        return null;
    }
}
