/*
 * Send queue of crash reports (Crashlytics ReportQueue): a single worker thread that takes its
 * work from the bounded pending queue, the transport, and the on-demand counters.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportQueue {
    public final ReportTransport transport;
    public final Object settings;
    public final OnDemandCounter stats;
    public final int capacity = 500;
    public final ArrayBlockingQueue pending = new ArrayBlockingQueue(capacity);
    public final Executor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, pending);

    public ReportQueue(ReportTransport transport, Object settings, OnDemandCounter stats) {
        this.transport = transport;
        this.settings = settings;
        this.stats = stats;
    }

    public void onQueueFull() {
        Log.d("FirebaseCrashlytics", "Report queue is full");
    }

    public void send(SessionReport report, ReportTaskSource source) {
        transport.send(report);
        source.complete(report);
    }
}
