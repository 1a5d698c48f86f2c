/*
 * A coroutine scope's job (UrlUtils.startUndispatched, an inlined kotlinx-coroutines role nothing in
 * the app uses): makeCompletingOnce records the block's result as the job's final state and returns
 * it.
 */
package unnamed;

public class ScopedJob {
    public Object state;

    public Object makeCompletingOnce(Object proposedState) {
        state = proposedState;
        return proposedState;
    }
}
