package unnamed;

/**
 * Decides which pending requests a filter handles and whether an exception warrants a retry.
 */
public interface ErrorFilter {
    boolean shouldRetry(Exception exception);

    boolean canHandle(PendingRequest networkRequest);
}
