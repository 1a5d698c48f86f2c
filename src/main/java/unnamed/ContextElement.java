/*
 * A coroutine context element: a context of one element, found by its key (UrlUtils.getElement /
 * minusKey).
 */
package unnamed;

public interface ContextElement extends ContextSet {
    ContextKey getKey();
}
