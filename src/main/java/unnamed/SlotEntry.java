/*
 * Entry of a player slot: its index (DispatchRunnable mode 4).
 */
package unnamed;

public class SlotEntry {
    public int index;
}
