/*
 * A fragment operation whose special effects run (the fragment library's special-effects operation
 * role, DispatchRunnable2 kinds 1-2): the fragment, the effects still running, and what runs once
 * the last of them completes.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

public class FragmentOperation {
    public Fragment fragment;
    public final Set<Object> pendingEffects = new HashSet<>();
    public Runnable onComplete;

    public void completeEffect(Object effect) {
        if (pendingEffects.remove(effect) && pendingEffects.isEmpty() && onComplete != null) {
            onComplete.run();
        }
    }
}
