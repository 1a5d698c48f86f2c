/*
 * Player and its slots for DispatchRunnable mode 4.
 */
package unnamed;

public class PlayerHolder {
    public PlayerCore player;
    public Slot[] slots;

    public static class Slot {
        public Object entry;
    }
}
