/*
 * Listener of the action-mode fade: kind 2 (owner: SourceConfig's action-mode callback) hides the
 * action mode view once it has faded out, removes it from its parent and clears the delegate's
 * fade.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewPropertyAnimatorListener;

public class FadeListener implements ViewPropertyAnimatorListener {
    public final int kind;
    public final Object owner;

    public FadeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        if (kind != 2) {
            return;
        }
        ActivityDelegate delegate = (ActivityDelegate) ((SourceConfig) owner).secondary;
        View modeView = delegate.actionModeView;
        modeView.setVisibility(View.GONE);
        if (modeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) modeView.getParent()).removeView(modeView);
        }
        if (delegate.fadeAnimator != null) {
            delegate.fadeAnimator.setListener(null);
        }
        delegate.fadeAnimator = null;
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
