/*
 * Click listener for the card of a link dialog: consumes the click so it does not reach the
 * backdrop, which dismisses the dialog.
 */
package unnamed;

import android.view.View;

public final class CardClickListener implements View.OnClickListener {
    public final int kind;

    public CardClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
