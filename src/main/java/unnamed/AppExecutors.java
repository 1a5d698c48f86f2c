/*
 * Holder of the app's shared background executors. The decompiled callers name the same few
 * pools under several field names: executor, background and BACKGROUND are the general
 * background pool; ioExecutor, networkExecutor and networkIO the network pool; diskExecutor the
 * single-threaded disk pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class AppExecutors {
    // Daemon threads, so pending background work never keeps the process alive.
    public static final ThreadFactory daemonFactory = runnable -> {
        Thread thread = new Thread(runnable, "app-bg");
        thread.setDaemon(true);
        return thread;
    };
    public static final ExecutorService background = Executors.newCachedThreadPool(daemonFactory);
    public static final ExecutorService networkIO = Executors.newFixedThreadPool(4, daemonFactory);
    public static final ExecutorService diskExecutor = Executors.newSingleThreadExecutor(daemonFactory);

    public static final ExecutorService executor = background;
    public static final ExecutorService BACKGROUND = background;
    public static final ExecutorService ioExecutor = networkIO;
    public static final ExecutorService networkExecutor = networkIO;

    private AppExecutors() {
    }
}
