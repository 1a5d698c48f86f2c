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

    /** Clamps a long to the int range. */
    public static int saturatedCast(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }

    /** Fails unless the function is a block of the given arity (UrlUtils.startUndispatched: 2). */
    public static void checkArity(int arity, Object function) {
        if (arity == 2 && !(function instanceof SuspendBlock)) {
            throw new ClassCastException(function + " cannot be cast to a function of arity " + arity);
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static void checkFunctionArity(int arity, Object function) {
        checkArity(arity, function);
    }
}
