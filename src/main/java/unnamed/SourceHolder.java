/*
 * Holds a single source delegate that is fixed at construction.
 */
package unnamed;

public final class SourceHolder {
    public final SourceDelegate delegate;

    public SourceHolder(SourceDelegateImpl delegate) {
        this.delegate = delegate;
    }
}
