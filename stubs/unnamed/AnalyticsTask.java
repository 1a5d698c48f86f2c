/*
 * Stand-in for Firebase Analytics' startup task (not served): the work it stands for records nothing
 */
package unnamed;

public final class AnalyticsTask implements Runnable {
    public final AnalyticsClient client;

    public AnalyticsTask(AnalyticsClient client) {
        this.client = client;
    }

    @Override
    public void run() {
    }
}
