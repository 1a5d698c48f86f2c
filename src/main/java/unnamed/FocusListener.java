/*
 * Focus listener shared by the TV tab buttons (kind 2): passes each focus change to the screen's
 * ActivityCallback.
 */
package unnamed;

import android.view.View;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final ActivityCallback callback;

    public FocusListener(int kind, ActivityCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        callback.onFocusChanged(view, hasFocus);
    }
}
