/*
 * Process lifecycle counters (the lifecycle library's ProcessLifecycleOwner role, DispatchRunnable3
 * case 15): the registry the pause and stop events go to, the start and resume counts, and whether
 * pause and stop were already sent.
 */
package unnamed;

import androidx.lifecycle.LifecycleRegistry;

public class LifecycleGuard {
    public LifecycleRegistry registry;
    public int startCount;
    public int resumeCount;
    public boolean paused = true;
    public boolean stopped = true;
}
