/*
 * Tracks the lifecycle of one ad format. It creates a partner handler per Activity, preloads with
 * a 30-second back-off after failures, and turns partner callbacks into events posted to
 * AdDispatcher's main-thread handler. The volatile flags are written by the callbacks and read by
 * preload and onAdClosed, so each write is visible across threads. A normal cycle runs preload,
 * then onAdReady or onLoadFailed, then onAdShown, then onAdClosed.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Binds one ad format to one partner ad handler and holds its instance and state.
 */
public final class MavenAdController {
    public final AdFormat adType;
    public final AdHandlerFactory listener;
    public final Handler mainHandler;

    public AdHandler currentAd;
    public WeakReference<Activity> activityRef;

    public volatile boolean ready;
    public volatile boolean loading;
    public volatile boolean pendingReady;
    public volatile boolean videoCompleted;
    public volatile boolean closed;
    /**
     * elapsedRealtime deadline before which preload does nothing; zero means no back-off.
     */
    public volatile long retryAfter;

    public MavenAdController(AdFormat adType, final AdErrorReporter owner, AdHandlerFactory listener) {
        this.adType = adType;
        this.listener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final AdHandler getOrCreateAd(Activity activity, AdUnitIds idManager) {
        AdHandler existing = this.currentAd;
        if (existing != null) {
            // Reuse happens only when the cached handler belongs to this exact Activity instance;
            // once the weak reference is cleared the comparison fails and a new handler is built.
            Activity owner = this.activityRef != null ? this.activityRef.get() : null;
            if (owner == activity) return existing;
        }

        try {
            AdHandler created = (AdHandler) this.listener.create(activity, idManager, this);
            this.currentAd = created;
            this.activityRef = new WeakReference<>(activity);
            // Seeded from the partner so an ad that is already loaded is not loaded again by
            // preload.
            this.ready = created.partnerAd.isReady();
            this.loading = false;
            return created;
        } catch (Throwable t) {
            Log.e("AdMavenAds", this.adType.label + ": could not create handler", t);
            String message = t.getMessage();
            // Falls back to the exception's class name when it has no message; the third argument
            // is true here, as in onShowFailed, while onLoadFailed passes its pendingReady value.
            AdErrorReporter.report(this.adType,
                    message != null ? message : t.getClass().getSimpleName(),
                    true);
            return null;
        }
    }

    public final void preload(Activity activity, AdUnitIds idManager) {
        // Example: a failure at elapsed time 100000 ms sets retryAfter to 130000, so calls before
        // then return here and the first call at or after 130000 proceeds.
        if (SystemClock.elapsedRealtime() < this.retryAfter) {
            Log.d("AdMavenAds", this.adType.label + ": preload skipped, backing off after a failed load");
            return;
        }

        AdHandler ad = getOrCreateAd(activity, idManager);
        if (ad == null) return;
        // A handler that is ready or mid-load is left alone, so repeated preload calls do not
        // stack loads.
        if (this.ready || this.loading) return;

        // Set before load so that an onAdReady or onLoadFailed fired during load can clear it
        // rather than be overwritten.
        this.loading = true;
        Log.d("AdMavenAds", this.adType.label + ": preloading");
        try {
            ad.partnerAd.load();
        } catch (Throwable t) {
            Log.e("AdMavenAds", this.adType.label + ": partner threw during load", t);
            this.ready = false;
            this.loading = false;
            boolean reported = this.pendingReady;
            this.pendingReady = false;
            this.retryAfter = SystemClock.elapsedRealtime() + 30_000L;
            String message = t.getMessage();
            AdErrorReporter.report(this.adType,
                    message != null ? message : t.getClass().getSimpleName(),
                    reported);
        }
    }

    public final void onAdReady() {
        this.ready = true;
        this.loading = false;
        // Clearing the deadline means no back-off applies to the next preload.
        this.retryAfter = 0L;
        Log.d("AdMavenAds", this.adType.label + ": ready");
        AdFormat ad = this.adType;
        ActivityHelper activity = AdDispatcher.helper;
        Handler handler = AdDispatcher.mainHandler;
        if (activity != null) handler.post(new AdEventRunnable(activity, ad, 3));
        // A request registered earlier through pendingReady is served now by posting
        // DispatchRunnable on this controller's own main-thread handler.
        if (this.pendingReady) {
            this.pendingReady = false;
            this.mainHandler.post(new DispatchRunnable3(1, this));
        }
    }

    public final void onLoadFailed(String message) {
        this.ready = false;
        this.loading = false;
        // The pendingReady value before the reset is what AdErrorReporter receives as its third
        // argument.
        boolean reported = this.pendingReady;
        this.pendingReady = false;
        this.retryAfter = SystemClock.elapsedRealtime() + 30_000L;

        StringBuilder sb = new StringBuilder();
        sb.append(this.adType.label).append(": load failed: ").append(message);
        sb.append(" (reported=").append(reported).append(')');
        Log.w("AdMavenAds", sb.toString());

        AdErrorReporter.report(this.adType, message, reported);
    }

    public final void onShowFailed(String message) {
        this.ready = false;
        Log.w("AdMavenAds", this.adType.label + ": show failed: " + message);
        AdErrorReporter.report(this.adType, message, true);
    }

    public final void onAdShown() {
        this.ready = false;
        // Resetting both flags limits videoCompleted and the close guard to this one showing.
        this.videoCompleted = false;
        this.closed = false;
        Log.d("AdMavenAds", this.adType.label + ": shown");
        AdFormat ad = this.adType;
        ActivityHelper activity = AdDispatcher.helper;
        Handler handler = AdDispatcher.mainHandler;
        if (activity == null) return;
        handler.post(new AdEventRunnable(activity, ad, 4));
    }

    public final void onAdClicked() {
        AdFormat ad = this.adType;
        Log.d("AdMavenAds", ad.label + ": clicked");
        ActivityHelper activity = AdDispatcher.helper;
        Handler handler = AdDispatcher.mainHandler;
        if (activity == null) return;
        handler.post(new AdEventRunnable(activity, ad, 0));
    }

    public final void onVideoCompleted() {
        this.videoCompleted = true;
        Log.d("AdMavenAds", this.adType.label + ": video completed");
        AdFormat ad = this.adType;
        ActivityHelper activity = AdDispatcher.helper;
        Handler handler = AdDispatcher.mainHandler;
        if (activity == null) return;
        handler.post(new AdCallbackRunnable(activity, ad, 2));
    }

    public final void onAdClosed(Boolean completeView, String triggeringAction) {
        boolean completed;
        // Repeated close calls after the first are ignored until onAdShown resets the flag.
        if (this.closed) return;
        this.closed = true;

        // Ordinal 0 trusts only videoCompleted, and ordinal 1 prefers completeView but uses
        // videoCompleted when it is null; any other format throws. Example: ordinal 1 with
        // completeView null and videoCompleted true gives completed true.
        switch (this.adType.ordinal()) {
            case 0:
                completed = this.videoCompleted;
                break;
            case 1:
                completed = completeView != null ? completeView.booleanValue() : this.videoCompleted;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(this.adType.label).append(": closed via ").append(triggeringAction);
        sb.append(" (completeView=").append(completeView);
        sb.append(", videoCompleted=").append(this.videoCompleted);
        sb.append(") -> completed=").append(completed);
        Log.d("AdMavenAds", sb.toString());

        AdFormat ad = this.adType;
        ActivityHelper activity = AdDispatcher.helper;
        Handler handler = AdDispatcher.mainHandler;
        if (activity != null) handler.post(new AdEventRunnable(activity, ad, completed));

        // The reward callback is posted after the close event, and only when the view counted as
        // completed.
        if (ad == AdFormat.REWARDED && completed) {
            Log.d("AdMavenAds", "user earned the reward");
            ActivityHelper activity2 = AdDispatcher.helper;
            Handler handler2 = AdDispatcher.mainHandler;
            if (activity2 != null) handler2.post(new AdCallbackRunnable(activity2));
        }

        if (ad == AdFormat.INTERSTITIAL) {
            AdDispatcher.onInterstitialClosed();
        }
    }
}
