/*
 * Background worker of the Crashlytics role (CrashlyticsWorker): runs tasks one at a time on one
 * background thread; executor is the executor its continuations run on.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WorkerExecutor implements Executor {
    public final Executor thread = Executors.newSingleThreadExecutor();
    public Object executor = this;

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
