/*
 * Routes a dialog button click by mode. Mode 0 runs the DispatchRunnable2 target, and every other
 * mode finishes the Activity target. The clicked dialog and button index are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object target;

    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((DispatchRunnable2) target).run();
                return;
            default:
                ((Activity) target).finish();
                return;
        }
    }
}
