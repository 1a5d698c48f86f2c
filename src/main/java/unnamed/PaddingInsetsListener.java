/*
 * Insets of the player screen from API 35 (edge to edge): in the fullscreen layout the screen
 * keeps its layout padding and the controller is padded clear of the system bars and cutout;
 * otherwise the whole screen is padded and the controller keeps its own padding.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.welnoro.tv.activities.PlayerActivity;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final PlayerActivity activity;
    public final Insets basePadding;
    public final View controller;
    public final Insets controllerPadding;

    public PaddingInsetsListener(PlayerActivity activity, Insets basePadding, View controller, Insets controllerPadding) {
        this.activity = activity;
        this.basePadding = basePadding;
        this.controller = controller;
        this.controllerPadding = controllerPadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        boolean fullscreen = activity.isFullscreenLayout();
        PlayerActivity.applyPadding(view, basePadding, fullscreen ? Insets.NONE : bars);
        PlayerActivity.applyPadding(controller, controllerPadding, fullscreen ? bars : Insets.NONE);
        return insets;
    }
}
