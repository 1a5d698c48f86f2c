/*
 * How many times a failing piece of work is tried in all before it is given up.
 */
package unnamed;

public final class RetryPolicy {
    public final int maxAttempts;

    public RetryPolicy(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }
}
