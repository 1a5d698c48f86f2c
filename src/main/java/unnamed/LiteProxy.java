/*
 * Proxy subclass that only passes its g13 argument to ProxyBase.
 */
package unnamed;

public final class LiteProxy extends ProxyBase {

    public LiteProxy(g13 object) {
        super(object);
    }
}
