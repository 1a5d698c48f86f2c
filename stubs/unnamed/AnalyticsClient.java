/*
 * Stand-in for Firebase Analytics' internal client (not served): runs the tasks handed to it on
 * the caller's thread; they record nothing
 */
package unnamed;

public final class AnalyticsClient {
    public void execute(Runnable task) {
        task.run();
    }
}
