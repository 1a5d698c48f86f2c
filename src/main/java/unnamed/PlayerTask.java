/*
 * Deferred player work whose captured token is compared with a generation counter on
 * PlayerActivity at run time, so a task posted for an earlier retry, source or load session does
 * nothing. Kind 0 handles retry and interstitial logic, kind 1 switches to a failover source, and
 * any other kind reports a playback error for a load that is still current.
 */
package unnamed;

import android.os.Build;

import app.welnoro.tv.activities.PlayerActivity;

// Runnable posted for PlayerActivity. The kind selects the task; token and
// value are the generation and index the task was created for.
public final class PlayerTask implements Runnable {
    public PlayerTask(int token, int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.token = token;
        this.value = value;
    }

    public final int kind;
    public final Object target;
    public final int token;
    public final int value;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) target;
                int requestedToken = token;
                int requestedInteractionCount = value;
                // The task ends with no effect if the activity is finishing or destroyed, or if
                // the token no longer matches retryGeneration.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                if (requestedToken != activity.adGeneration) return;
                AdDecisionManager startup = RemoteConfigManager.getInstance(activity).startupSync;
                if (activity.stopped) {
                    // While backgrounded nothing plays; pendingReload records whether a reload is
                    // owed on return, which is the case only when the interstitial is not
                    // external.
                    activity.pendingAdOnResume = !startup.isExternalInterstitial();
                    return;
                }
                if (startup.isExternalInterstitial()) {
                    // Skipped if the user has interacted since the task was posted, an ad token is
                    // already pending, or resume is waiting for an ad.
                    if (requestedInteractionCount != activity.interactionCount
                            || activity.pendingAdId != 0L
                            || activity.awaitingAdReturn) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 24 && Compat.isUsable(activity)) {
                        return;
                    }
                    if (startup.canShowExternalAd()) {
                        ActivityHelper.showExternalAd(activity);
                    }
                    if (!startup.shouldRepeatExternalAd()) {
                        return;
                    }
                    // The played count becomes the ad token and is stored in pendingAdToken before
                    // any ad call, which also makes any later kind 0 task stop at the check above.
                    long adToken = startup.getPlayedCount();
                    activity.pendingAdId = adToken;
                    if (startup.canUseExternalFallback()) {
                        // A ready ad is requested before playback; otherwise onAdFinished runs at
                        // once with the same token.
                        if (ActivityHelper.isAdReady(activity)) {
                            activity.requestAdThenPlay(adToken);
                        } else {
                            activity.onAdFinished(adToken);
                        }
                    } else {
                        ActivityHelper.loadAd(activity, new AdLoadCallback(
                                activity, adToken, requestedInteractionCount, startup));
                    }
                } else if (startup.canShowExternalAd()) {
                    activity.tryShowInterstitial(0L);
                }
                return;
            }
            case 1: {
                PlayerActivity activity = (PlayerActivity) target;
                int requestedToken = token;
                int failoverSourceIndex = value;
                if (!activity.isFinishing() && !activity.isDestroyed()
                        && requestedToken == activity.playbackGeneration) {
                    // The captured index is played only if sourceGeneration still equals the
                    // token, and failoverPending is cleared first.
                    activity.failoverPending = false;
                    activity.playSourceAt(failoverSourceIndex);
                }
                return;
            }
            default: {
                ActivityHolder owner = (ActivityHolder) target;
                PlayerActivity activity = (PlayerActivity) owner.activity;
                int loadSessionId = token;
                int expectedSourceIndex = value;
                if (!activity.isFinishing() && !activity.isDestroyed()
                        && activity.resolveGeneration == loadSessionId
                        && activity.sourceIndex == expectedSourceIndex) {
                    activity.sourceLoadHandle = null;
                    activity.showPlaybackError();
                }
                return;
            }
        }
    }
}
