/*
 * A callback picked by kind. Kind 2 is the sync-complete callback of a surface sync group
 * (DispatchRunnable2 kind 12), which has nothing more to do.
 */
package unnamed;

public class CallbackTask implements Runnable {
    public final int kind;

    public CallbackTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
