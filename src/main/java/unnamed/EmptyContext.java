/*
 * The empty coroutine context: what remains when the only element is removed (UrlUtils.minusKey).
 */
package unnamed;

public final class EmptyContext implements ContextSet {
    public static final ContextSet INSTANCE = new EmptyContext();
}
