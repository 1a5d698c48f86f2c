/*
 * Something a key event can be dispatched to (KeyEventForwarder).
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean dispatchKeyEvent(KeyEvent keyEvent);
}
