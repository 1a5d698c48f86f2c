/*
 * One state of a StateTransition; compared by reference only, it declares no members.
 */
package unnamed;

public class TransitionState {
}
