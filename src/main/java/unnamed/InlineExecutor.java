/*
 * Executor that runs each task at once on the calling thread. INSTANCE (kind 0) is the shared
 * direct executor; kind 1 is the one AsyncResultTask2 uses when tests ask for direct execution.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    public static final InlineExecutor INSTANCE = new InlineExecutor(0);

    public final int kind;

    public InlineExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }

    @Override
    public final String toString() {
        return kind == 0 ? "MoreExecutors.directExecutor()" : super.toString();
    }
}
