/*
 * A running transition or animation step as others see it: its TransitionCallback listeners can
 * add or remove themselves (ViewSwapTransitionListener), it can be cancelled (CancelableRunner)
 * or completed when its animator ends (SwitchingAnimatorListener type 9).
 */
package unnamed;

public interface Cancellable {
    void addListener(TransitionCallback listener);

    void removeListener(TransitionCallback listener);

    void cancel();

    void complete();
}
