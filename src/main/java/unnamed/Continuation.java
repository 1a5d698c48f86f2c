/*
 * Continuation of MiscHelpers' coroutine role: its context.
 */
package unnamed;

public interface Continuation {
    ParentJob getContext();
}
