/*
 * The views ViewFadeListener fades (leading, center, trailing, overlay; any may be null) and the
 * progress step that its modes 1 and 2 drive, which each concrete controller supplies.
 */
package unnamed;

import android.view.View;

public abstract class FadingViewController {
    public View leadingView;
    public View centerView;
    public View trailingView;
    public View overlayView;

    public abstract void applyProgress(float progress);
}
