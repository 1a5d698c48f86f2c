/*
 * Callback of a background emoji metadata load (emoji2's initializer callback role): passes a
 * failure on to the listener and shuts down the pool the load ran on, since nothing else uses it.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorLoaderCallback {
    public final ActivityUtils listener;
    public final ThreadPoolExecutor executor;

    public ExecutorLoaderCallback(ActivityUtils listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public void onFailed(Throwable th) {
        try {
            listener.onFailed(th);
        } finally {
            executor.shutdown();
        }
    }
}
