/*
 * Watches network type changes for a bandwidth meter (media3's network type observer listener
 * role, DispatchRunnable3 case 10): the meter state it updates.
 */
package unnamed;

public class Monitor {
    public final NetworkStats state;

    public Monitor(NetworkStats state) {
        this.state = state;
    }
}
