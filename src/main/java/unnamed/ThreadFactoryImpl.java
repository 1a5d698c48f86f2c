/*
 * Names the worker threads by kind; kind 1 is the single ad-request worker of AdDecisionManager.
 * Its threads are daemons, so a queued write never keeps the process alive.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryImpl implements ThreadFactory {
    public final int kind;

    public ThreadFactoryImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, kind == 1 ? "AdRequestWorker" : "Worker-" + kind);
        thread.setDaemon(true);
        return thread;
    }
}
