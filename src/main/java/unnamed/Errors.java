/*
 * Static helpers that throw the standard exceptions for failed argument checks.
 */
package unnamed;

public final class Errors {
    /** As an object: a store query function; kind names the query (20: pending upload batches). */
    public final int kind;

    public Errors(int kind) {
        this.kind = kind;
    }

    public static void illegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }
}
