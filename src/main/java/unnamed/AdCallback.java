/*
 * Outcome listener for ActivityHelper.requestAd; kind picks the requester. Kind 9 is
 * SupportActivity's SDK support ad: a shown ad completes the support (at once when the screen is
 * in front, else on its next onResume through pendingCompletion); a failed one marks the request
 * failed, so no link fallback is offered again, and goes to handleAdUnavailable.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import app.welnoro.tv.activities.SupportActivity;

public final class AdCallback implements AdResultListener {
    public final int kind;
    public final Object target;

    public AdCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdResult(boolean shown) {
        switch (kind) {
            case 9: {
                SupportActivity activity = (SupportActivity) target;
                activity.adLoading = false;
                if (shown) {
                    if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        activity.finishWithSupport();
                    } else {
                        activity.pendingCompletion = true;
                    }
                    return;
                }
                activity.adRequestFailed = true;
                activity.handleAdUnavailable();
                return;
            }
            default:
                return;
        }
    }
}
