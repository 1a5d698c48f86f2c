/*
 * Settles a side sheet to its target state (Material's SideSheetBehavior StateSettlingTracker role,
 * DispatchRunnable3 case 17): the behavior, the sheet's animator, the target state and whether a
 * run is already queued.
 */
package unnamed;

import com.google.android.material.sidesheet.SideSheetBehavior;

public class SideSheetTask {
    public Object behavior;
    public SheetAnimator dragHelper;
    public int targetState;
    public boolean pending;

    public void animateTo(int state) {
        ((SideSheetBehavior) behavior).setState(state);
    }
}
