/*
 * Color compositing for LinkResolver's tint role.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;

public final class ColorMixer {
    /** The foreground color drawn over the background color. */
    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
