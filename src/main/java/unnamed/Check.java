/*
 * State check of SourceConfig's renderer role (media3 Assertions.checkState).
 */
package unnamed;

public final class Check {
    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
