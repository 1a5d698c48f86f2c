/*
 * Static helpers over value kinds: kindOf gives the kind number of a stored preference value,
 * 1 Boolean, 2 String, 3 Long, 4 Double, and 0 for any other type.
 */
package unnamed;

public abstract class EnumUtil {
    public static int kindOf(Object value) {
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof String) {
            return 2;
        }
        if (value instanceof Long) {
            return 3;
        }
        if (value instanceof Double) {
            return 4;
        }
        return 0;
    }
}
