/*
 * Finds Throwable.addSuppressed(Throwable) by reflection once, when the class loads, and keeps it
 * in ADD_SUPPRESSED. The field is null when no public method with that name takes exactly one
 * Throwable parameter, so callers must check for null before invoking it.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressedMethods {
    public static final Method ADD_SUPPRESSED;

    static {
        Method method;
        Method[] methods = Throwable.class.getMethods();
        int length = methods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                method = null;
                break;
            }
            method = methods[i];
            if (MiscHelpers.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (MiscHelpers.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        ADD_SUPPRESSED = method;
        // Scans for getSuppressed; the result is not kept.
        int methodCount = methods.length;
        for (int index = 0; index < methodCount && !MiscHelpers.areEqual(methods[index].getName(), "getSuppressed"); index++) {
        }
    }
}
