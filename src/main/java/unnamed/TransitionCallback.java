/*
 * Transition lifecycle callbacks (androidx.transition TransitionListener role) as
 * ViewSwapTransitionListener implements them.
 */
package unnamed;

public interface TransitionCallback {
    void onTransitionStart(Cancellable transition);

    void onTransitionEnd(Cancellable transition);

    void onTransitionCancel(Cancellable transition);

    void onTransitionPause();

    void onTransitionResume(Cancellable transition);

    void onTransitionRelease();

    void onTransitionRestart(Cancellable transition);
}
