/*
 * Count of frames still pending (DispatchRunnable3 case 11 counts one down).
 */
package unnamed;

public class FrameCounter {
    public int pending;
}
