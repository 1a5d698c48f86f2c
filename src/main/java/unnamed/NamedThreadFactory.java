/*
 * Creates threads from the platform default factory, naming each one after a shared prefix plus a
 * running counter. Every runnable is first wrapped in a BackgroundTask that receives this factory
 * and the value 15. The factory's priority and thread policy are fixed at construction. The
 * counter lives on the instance, so separate factories number their threads independently.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory defaultFactory;
    public final String namePrefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    public final AtomicLong threadCount = new AtomicLong();

    static {
        // One default factory is shared by every instance; it creates the thread and this class
        // only renames it.
        defaultFactory = Executors.defaultThreadFactory();
    }

    public NamedThreadFactory(String str, int i, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = str;
        this.priority = i;
        this.threadPolicy = threadPolicy;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // The thread runs the wrapper, not the caller's runnable directly.
        BackgroundTask backgroundTask = new BackgroundTask(this, 15, runnable);
        Thread threadNewThread = defaultFactory.newThread(backgroundTask);
        Locale locale = Locale.ROOT;
        // getAndIncrement returns the old value, so the first thread is "<prefix> Thread #0", then
        // "#1". The atomic counter means concurrent calls never share a number.
        long andIncrement = this.threadCount.getAndIncrement();
        threadNewThread.setName(this.namePrefix + " Thread #" + andIncrement);
        return threadNewThread;
    }
}
