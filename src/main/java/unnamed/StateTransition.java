/*
 * Immutable record of a move from oldState to newState with change flags.
 */
package unnamed;

public final class StateTransition {
    public final TransitionState oldState;
    public final TransitionState newState;
    public final int changeFlags;
    public final boolean isNoOp;

    public StateTransition(TransitionState oldState, TransitionState newState, int changeFlags) {
        this.oldState = oldState;
        this.newState = newState;
        this.changeFlags = changeFlags;
        // True only when both states are the same reference, not merely equal objects.
        this.isNoOp = oldState == newState;
    }
}
