/*
 * Clamps an alpha value into the range 0..255 (used by CompatPaint before it writes alpha into
 * the colour's top byte).
 */
package unnamed;

public final class AlphaUtils {
    public static int clampAlpha(int alpha) {
        return Math.max(0, Math.min(255, alpha));
    }
}
