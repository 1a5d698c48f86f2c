/*
 * Player that takes commands (DispatchRunnable mode 4).
 */
package unnamed;

public interface PlayerCore {
    long currentState();

    void sendCommand(long state, int what, Command command);
}
