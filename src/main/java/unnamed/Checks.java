/*
 * Argument checks shared by several roles.
 */
package unnamed;

public final class Checks {
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
