/*
 * Runnable that wraps another and behaves by kind. Kind 0 catches and logs exceptions thrown by
 * the delegate, and the other kinds run it directly and let exceptions propagate.
 */
package unnamed;

public final class TaskWrapper implements Runnable {
    public final Runnable delegate;
    public final int kind;

    public TaskWrapper(int kind, Runnable runnable) {
        this.kind = kind;
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Runnable runnable = this.delegate;

        switch (kind) {
            case 0:
                try {
                    runnable.run();
                } catch (Exception exception) {
                    // Only Exception is caught, so Errors still reach the executing thread.
                    android.util.Log.e("Executor", "Background execution failure.", exception);
                }
                break;
            case 1:
                runnable.run();
                break;
            default:
                runnable.run();
                break;
        }
    }

    @Override
    public final String toString() {
        int kind = this.kind;
        Runnable runnable = this.delegate;

        // Kinds 1 and 2 describe themselves as their delegate, while kind 0 and any other kind use
        // the default Object text.
        switch (kind) {
            case 1:
                return runnable.toString();
            case 2:
                return runnable.toString();
            default:
                return super.toString();
        }
    }
}
