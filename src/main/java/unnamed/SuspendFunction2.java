/*
 * Two-argument suspend block of MiscHelpers' coroutine role.
 */
package unnamed;

public interface SuspendFunction2 {
    Object invoke(Object receiver, Object continuation);
}
