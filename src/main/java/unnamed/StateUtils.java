/*
 * Helpers of UrlUtils' inlined library roles: the "completing, waiting for children" job state
 * marker, unboxing of a job state (states are stored as they are here), and a non-negative size
 * check.
 */
package unnamed;

public final class StateUtils {
    public static final Object completingWaitingChildren = new Object();

    public static Object unboxState(Object state) {
        return state;
    }

    public static void checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }
}
