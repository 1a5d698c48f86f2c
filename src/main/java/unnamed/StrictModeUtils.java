/*
 * Reports fragment reuse as a strict-mode violation: reportReuse builds a FragmentPage with the
 * message, logViolation logs it at debug level, and findPolicy then walks the fragment's parents.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.strictmode.FragmentStrictMode;

/**
 * Fragment strict-mode helpers: policy lookup along a fragment's parent chain
 * and debug logging of violations.
 */
public abstract class StrictModeUtils {

    /** Policy returned for every fragment. */
    public static final FragmentStrictMode.Policy defaultPolicy = FragmentStrictMode.Policy.LAX;

    /** Walks a Fragment and its parents and returns the default policy. */
    public static FragmentStrictMode.Policy findPolicy(Fragment fragment) {
        Fragment currentFragment = fragment;
        // Climbs getParentFragment until it reaches null, and the loop has no other exit, so
        // defaultPolicy is returned for every input, including null.
        while (true) {
            if (currentFragment == null) {
                return defaultPolicy;
            }
            if (currentFragment.isAdded()) {
                // Only added fragments are asked for their manager, and the result is not used.
                currentFragment.getParentFragmentManager();
            }
            currentFragment = currentFragment.getParentFragment();
        }
    }

    /** Logs a violation when FragmentManager has debug logging enabled. */
    public static void logViolation(BaseFragmentAdapter adapter) {
        if (FragmentManager.isLoggingEnabled(3)) {
            // The adapter is passed as Log.d's Throwable argument, so its stack trace is logged
            // along with the message.
            Log.d("FragmentManager", "StrictMode violation in ".concat(adapter.fragment.getClass().getName()), adapter);
        }
    }

    /**
     * Reports that a fragment is being reused with a previous ID.
     *
     * @param fragment  the fragment being reused
     * @param previousId the ID of the previous instantiation
     */
    public static final void reportReuse(Fragment fragment, String previousId) {
        logViolation(new FragmentPage(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousId));
        findPolicy(fragment);
    }
}
