/*
 * Scope of a combined query (CallbackAdapter.combine): source is what ItemMapper maps items with.
 */
package unnamed;

public final class QueryScope {
    public final Object source;

    public QueryScope(Object source) {
        this.source = source;
    }
}
