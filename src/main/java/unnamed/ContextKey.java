/*
 * Key of a coroutine context element (UrlUtils.getElement / minusKey).
 */
package unnamed;

public interface ContextKey {
}
