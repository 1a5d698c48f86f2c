/*
 * Context handed along with a ContextualException (a graphics-library error); it carries nothing
 * of its own.
 */
package unnamed;

public class ErrorContext {
}
