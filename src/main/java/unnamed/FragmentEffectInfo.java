/*
 * One special effect (animation or transition) of a fragment operation (the fragment library's
 * special-effects info role, DispatchRunnable2 kinds 1-2): the operation it belongs to and whether
 * it runs for a pop.
 */
package unnamed;

public class FragmentEffectInfo {
    public FragmentOperation operation;
    public boolean isPop;
}
