/*
 * Channel whose handler thread the dispatcher must run on (DispatchRunnable mode 1).
 */
package unnamed;

public class ControlChannel {
    public android.os.Handler handler;
}
