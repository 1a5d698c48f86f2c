/*
 * A click listener that does nothing: set on a dialog's card so taps on the card are used up there
 * and do not reach the backdrop, whose listener dismisses the dialog.
 */
package unnamed;

import android.view.View;

public final class ClickConsumer implements View.OnClickListener {
    public final int kind;

    public ClickConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
