/*
 * Fixed-size worker pool of UrlUtils' unused static workerPool (an inlined library role): a thread
 * pool of the given number of threads, started lazily by the executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkerPool {
    public final ExecutorService executor;

    public WorkerPool(int threads) {
        this.executor = Executors.newFixedThreadPool(threads);
    }
}
