/*
 * Holds the view that ScaleFadeListener animates (alpha or scale).
 */
package unnamed;

import android.view.View;

public class AnimatedViewHolder {
    public View targetView;
}
