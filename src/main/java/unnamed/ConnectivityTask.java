/*
 * A network type check (media3's network type observer role, DispatchRunnable3 case 10): the probe
 * that reads the current network type and the monitor (weakly held) it reports to.
 */
package unnamed;

import java.lang.ref.WeakReference;

public class ConnectivityTask {
    public final WeakReference monitorRef;
    public final Probe probe;

    public ConnectivityTask(Monitor monitor, Probe probe) {
        this.monitorRef = new WeakReference(monitor);
        this.probe = probe;
    }

    public interface Probe {
        int getNetworkType();
    }
}
