/*
 * Adapts a KeyEventProcessor to KeyEventHandler by passing each key event to handleKeyEvent and
 * returning whether it was handled.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEventHandler {
    public final KeyEventProcessor target;

    public KeyEventForwarder(KeyEventProcessor target) {
        this.target = target;
    }

    @Override // unnamed.KeyEventHandler
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.target.handleKeyEvent(keyEvent);
    }
}
