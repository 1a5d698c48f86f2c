/*
 * String building helper: a prefix followed by a number, e.g. withNumber(1, "csd-") gives "csd-1".
 */
package unnamed;

public final class StringHelper {
    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }
}
