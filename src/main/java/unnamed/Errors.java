/*
 * Static helpers that throw the standard exceptions for failed argument checks.
 */
package unnamed;

public final class Errors {
    public static void illegalArgument() {
        throw new IllegalArgumentException();
    }
}
