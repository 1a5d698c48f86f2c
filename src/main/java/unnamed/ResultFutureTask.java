/*
 * FutureTask that runs an AsyncResultTask2's callable on its executor and, when done, hands the
 * callable's TaskResult, or the failure wrapped in one, back to the owner; a cancelled run sets
 * nothing.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class ResultFutureTask extends FutureTask {
    public AsyncResultTask2 owner;

    public ResultFutureTask(Callable callable) {
        super(callable);
    }

    @Override
    protected final void done() {
        try {
            if (isCancelled()) {
                return;
            }
            try {
                owner.setResult((TaskResult) get());
            } catch (Exception e) {
                owner.setResult(new TaskResult(e));
            }
        } finally {
            owner = null;
        }
    }
}
