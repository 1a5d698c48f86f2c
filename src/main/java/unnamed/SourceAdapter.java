/*
 * Runs the ad-request jobs handed to it by AdRequestScheduler, trying each one up to the policy's
 * number of attempts.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;

public final class SourceAdapter {
    public final Accumulator orchestrator;

    public SourceAdapter(Accumulator orchestrator) {
        this.orchestrator = orchestrator;
    }

    public final boolean runWithRetry(Callable<Boolean> job, RetryPolicy policy) {
        for (int attempt = 1; attempt <= Math.max(1, policy.maxAttempts); attempt++) {
            try {
                if (Boolean.TRUE.equals(job.call())) return true;
            } catch (Exception e) {
                Log.w("AdRequest", "attempt " + attempt + " failed", e);
            }
        }
        return false;
    }

    /**
     * Reports a required value that was null (Crashlytics report builders); the caller then
     * gives up on the value it was building.
     */
    public static void reportNull(String message) {
        Log.w("SourceAdapter", message);
    }

    /**
     * Reports a value outside the expected cases (RotationSensorListener's display rotation); the
     * caller then drops what it was doing.
     */
    public static void reportUnexpectedValue() {
        Log.w("SourceAdapter", "unexpected value");
    }
}
