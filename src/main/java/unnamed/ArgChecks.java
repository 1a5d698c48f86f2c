/*
 * Argument checks of LinkResolver's account-URI role (Guava Preconditions.checkArgument).
 */
package unnamed;

import com.google.common.base.Preconditions;

/**
 * Forwards to Guava's Preconditions.checkArgument: a false condition throws
 * IllegalArgumentException with the message, or with the template's %s replaced by arg; a true one
 * returns.
 */
public final class ArgChecks {
    public static void checkArgument(boolean condition, String message) {
        Preconditions.checkArgument(condition, message);
    }

    public static void checkArgument(boolean condition, String template, Object arg) {
        Preconditions.checkArgument(condition, template, arg);
    }
}
