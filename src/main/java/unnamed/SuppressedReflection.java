/*
 * Throwable.addSuppressed looked up by reflection, for MiscHelpers.addSuppressed.
 */
package unnamed;

/**
 * The static initializer looks the method up once, when the class loads.
 */
public final class SuppressedReflection {
    /**
     * Null when getMethod throws NoSuchMethodException, so callers must check it before invoking.
     */
    public static final java.lang.reflect.Method addSuppressedMethod;

    static {
        java.lang.reflect.Method m = null;
        try {
            m = Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException ignored) {
        }
        addSuppressedMethod = m;
    }
}
