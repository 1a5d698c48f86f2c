/*
 * Static number helpers: floorMod for floats, whose result takes the sign of the divisor.
 */
package unnamed;

public abstract class NumberUtils {
    /**
     * E.g. floorMod(-5, 100) is 95 and floorMod(105, 100) is 5.
     */
    public static float floorMod(float value, float divisor) {
        return value - divisor * (float) Math.floor(value / divisor);
    }
}
