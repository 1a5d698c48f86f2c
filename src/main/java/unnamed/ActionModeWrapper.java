/*
 * Platform ActionMode wrapping an AppCompat one (AppCompat SupportActionModeWrapper).
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.SupportActionModeWrapper;

public class ActionModeWrapper extends SupportActionModeWrapper {
    public ActionModeWrapper(Context context, androidx.appcompat.view.ActionMode mode) {
        super(context, mode);
    }
}
