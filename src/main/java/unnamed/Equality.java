/*
 * Null-safe equality (Kotlin's Intrinsics.areEqual).
 */
package unnamed;

import java.util.Objects;

public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        // Both null gives true, only one null gives false, otherwise first.equals(second) decides.
        return Objects.equals(first, second);
    }
}
