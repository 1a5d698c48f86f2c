/*
 * Holds the callable and executor of LinkResolver's sequencer. It runs as a completion callback of
 * the shared result future and then drops both, so later tickets follow that result.
 */
package unnamed;

public class CancellationBinding implements Runnable {
    public Object callable;
    public Object executor;

    @Override
    public void run() {
        callable = null;
        executor = null;
    }
}
