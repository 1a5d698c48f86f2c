/*
 * Receives the stages of a predictive back gesture from BackGestureCallback.
 */
package unnamed;

public interface BackCallbackHandler {
    void onStarted(BackEventWrapper event);

    void onProgressed(BackEventWrapper event);

    void onInvoked();

    void onCancelled();
}
