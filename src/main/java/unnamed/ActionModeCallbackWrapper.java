/*
 * Text selection action mode callback of a TextView on API 26-27 (UrlUtils.wrapCallback, an inlined
 * AppCompat TextViewCompat role): forwards every call to the wrapped callback.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public final class ActionModeCallbackWrapper implements ActionMode.Callback {
    public final ActionMode.Callback wrappedCallback;
    public final TextView textView;

    public ActionModeCallbackWrapper(ActionMode.Callback wrappedCallback, TextView textView) {
        this.wrappedCallback = wrappedCallback;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return wrappedCallback.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return wrappedCallback.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrappedCallback.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        wrappedCallback.onDestroyActionMode(mode);
    }
}
