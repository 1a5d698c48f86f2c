/*
 * Wraps a SeekMap and answers every query from it; subclasses may override duration and seek-point
 * lookups, but readiness and seekability always come straight from the delegate.
 */
package unnamed;

/** A {@link SeekMap} that forwards all methods to another {@link SeekMap}. */
public abstract class ForwardingSeekMap implements SeekMap {

  /**
   * Fixed at construction; a null delegate makes every call throw NullPointerException.
   */
  public final SeekMap delegate;

  public ForwardingSeekMap(SeekMap delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean isReady() {
    return delegate.isReady();
  }

  @Override
  public long getDurationUs() {
    return delegate.getDurationUs();
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    return delegate.getSeekPoints(timeUs);
  }

  @Override
  public final boolean isSeekable() {
    return delegate.isSeekable();
  }
}
