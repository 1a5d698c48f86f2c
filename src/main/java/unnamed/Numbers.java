/*
 * Number helpers of MiscHelpers: clamping, and the nullable mark of its serialization role.
 */
package unnamed;

public final class Numbers {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void markNullable(Object descriptor) {
    }
}
