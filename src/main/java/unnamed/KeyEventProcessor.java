/*
 * The target a KeyEventForwarder hands key events to; answers whether it handled the event.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventProcessor {
    boolean handleKeyEvent(KeyEvent keyEvent);
}
