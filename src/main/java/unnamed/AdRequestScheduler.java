/*
 * Gate for ad requests. request accepts an AdSpec that is enabled, active and has its targets when
 * it needs them; an accepted spec that differs from the one stored for its kind is written to the
 * ad-request store by the single worker (a newer write replaces one still waiting), retried as the
 * policy allows. An accepted interstitial spec also has ActivityHelper preload the partner ad for
 * the screen that is bound, so the SDK ad is ready when a placement asks for it. clear wipes the
 * store when no ad kind qualifies.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class AdRequestScheduler {
    public final RetryPolicy policy;
    public final PrefsStore store;
    public final SourceAdapter jobs;
    public final ThreadPoolExecutor executor;

    public AdRequestScheduler(RetryPolicy policy, PrefsStore store, SourceAdapter jobs, ThreadPoolExecutor executor) {
        this.policy = policy;
        this.store = store;
        this.jobs = jobs;
        this.executor = executor;
    }

    public final boolean request(AdSpec spec) {
        if (!spec.enabled || !spec.active || (spec.requiresTargets && spec.targets.isEmpty())) return false;
        String key = spec.support ? "support" : "external";
        String value = spec.describe();
        if (!value.equals(store.getString(key))) {
            executor.execute(() -> jobs.runWithRetry(() -> store.putRequest(key, value, System.currentTimeMillis()), policy));
        }
        if (!spec.requiresTargets) AdDispatcher.mainHandler.post(ActivityHelper.get()::preloadBound);
        return true;
    }

    public final void clear() {
        executor.execute(() -> jobs.runWithRetry(store::clear, policy));
    }
}
