/*
 * Abstract source whose subclasses each supply a ValueHolder on request.
 */
package unnamed;

public abstract class ValueProvider {
    public abstract ValueHolder provide();
}
