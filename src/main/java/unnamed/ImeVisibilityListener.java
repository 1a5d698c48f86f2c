/*
 * Sets a shared AtomicBoolean to whether the IME inset is currently controllable, updating it each
 * time the controllable inset types change.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean cachedValue;

    public ImeVisibilityListener(AtomicBoolean cachedValue) {
        this.cachedValue = cachedValue;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int types) {
        // 8 is the IME inset type
        this.cachedValue.set((types & 8) != 0);
    }
}
