/*
 * Future that runs its FutureRunner when executed (Guava TrustedListenableFutureTask) in
 * LinkResolver's sequencer role.
 */
package unnamed;

public class RunnableFutureTask extends ChainedFuture implements Runnable {
    public FutureRunner runner;

    @Override
    public void run() {
        FutureRunner current = runner;
        if (current != null && !isDone()) {
            current.run();
        }
    }
}
