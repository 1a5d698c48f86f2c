/*
 * Thread factory of AsyncResultTask2's pool: numbered daemon threads named
 * "lottie-N-thread-M", at background priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each factory takes the next pool number once, while building its prefix, and then numbers its
 * own threads from 1.
 */
public final class TaskThreadFactory implements ThreadFactory {
    /**
     * Shared by every factory in the process, so the second factory created uses the prefix
     * "lottie-2-thread-".
     */
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix = "lottie-" + poolNumber.getAndIncrement() + "-thread-";

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
        // Daemon threads do not keep the JVM alive on exit.
        thread.setDaemon(true);
        // MIN_PRIORITY is 1, so these threads run at priority 2.
        thread.setPriority(Thread.MIN_PRIORITY + 1);
        return thread;
    }
}
