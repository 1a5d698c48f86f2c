/*
 * Markers of MiscHelpers' roles: the interceptor key of a coroutine context and the sniff result for no accepted brand.
 */
package unnamed;

public final class Markers {
    public static final Object INTERCEPTOR_KEY = new Object();
    public static final ParseResult NOT_FOUND = new ParseResult();
}
