/*
 * Action-mode state of an AppCompat activity delegate (AppCompatDelegateImpl) read by
 * SourceConfig's action-mode callback role.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

public class ActivityDelegate {
    public Window window;
    public View subDecor;
    public View actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewFade fadeAnimator;
    public Object actionMode;

    /** Hook for the activity once its action mode has finished; nothing more to do here. */
    public void onActionModeFinished() {
    }
}
