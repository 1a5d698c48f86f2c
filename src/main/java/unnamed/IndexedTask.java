/*
 * A small job picked by kind with one operand. Kind 6 tells a ReleaseListener, on its handler's
 * thread, that its audio track has been released (posted by DispatchRunnable2 kind 0).
 */
package unnamed;

public class IndexedTask implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((ReleaseListener) target).onReleased();
        }
    }
}
