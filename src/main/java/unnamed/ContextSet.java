/*
 * A coroutine context (UrlUtils.minusKey / getElement, an inlined kotlinx-coroutines role that
 * nothing in the app uses): a set of elements, each found by its key.
 */
package unnamed;

public interface ContextSet {
}
