/*
 * Swaps one view for a list of others at the end of a transition: end or cancel hides the single
 * view and shows every view in the list. Start and resume remove this listener, then add it again,
 * so it stays registered just once. End removes it for good before the swap.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ViewSwapTransitionListener implements TransitionCallback {

    public final View view;
    public final ArrayList views;

    public ViewSwapTransitionListener(View view, ArrayList views) {
        this.view = view;
        this.views = views;
    }

    @Override
    public final void onTransitionStart(Cancellable transition) {
        // Removing before adding keeps a second start from registering this listener twice.
        transition.removeListener(this);
        transition.addListener(this);
    }

    @Override
    public final void onTransitionEnd(Cancellable transition) {
        transition.removeListener(this);
        view.setVisibility(View.GONE);
        int count = views.size();
        for (int index = 0; index < count; index++) {
            ((View) views.get(index)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onTransitionCancel(Cancellable transition) {
        // A cancelled transition still finishes the swap, so the views never stay half-changed.
        onTransitionEnd(transition);
    }

    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionResume(Cancellable transition) {
        onTransitionStart(transition);
    }

    @Override
    public final void onTransitionRelease() {
    }

    @Override
    public final void onTransitionRestart(Cancellable transition) {
    }
}
