/*
 * Checked exception that keeps only its message; the context is passed to Validation.checkContext
 * and not stored.
 */
package unnamed;

public final class ContextualException extends Exception {
    public ContextualException(String message, ErrorContext context) {
        super(message);
        Validation.checkContext(context);
    }
}
