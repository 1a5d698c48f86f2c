/*
 * The empty coroutine context of MiscHelpers' coroutine role.
 */
package unnamed;

public final class EmptyContexts {
    public static final ParentJob EMPTY = key -> null;
}
