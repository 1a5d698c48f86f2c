/*
 * Window-insets listener of the app views (CallbackAdapter kind 4 pads the player's top controls):
 * androidx OnApplyWindowInsetsListener, registered through ViewCompat.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;

public interface InsetsCallback extends OnApplyWindowInsetsListener {
}
