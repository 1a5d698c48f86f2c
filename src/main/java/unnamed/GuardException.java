/*
 * Thrown when a GuardedStore cannot run a guarded section (its lock or database is unavailable).
 */
package unnamed;

public class GuardException extends RuntimeException {
    public GuardException(String message, Throwable cause) {
        super(message, cause);
    }
}
