/*
 * Argument checks: checkContext throws a NullPointerException for a missing context.
 */
package unnamed;

import java.util.Objects;

public abstract class Validation {
    public static void checkContext(Object context) {
        Objects.requireNonNull(context);
    }
}
