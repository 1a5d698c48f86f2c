/*
 * Static helper passing a transition visibility value unchanged to View.setTransitionVisibility.
 */
package unnamed;

import android.view.View;

public abstract class ViewTransitionHelper {
    public static void setTransitionVisibility(View view, int transitionVisibility) {
        view.setTransitionVisibility(transitionVisibility);
    }
}
