/*
 * Coroutine context of MiscHelpers' coroutine role: get looks up an element by key.
 */
package unnamed;

public interface ParentJob {
    Object get(Object key);
}
