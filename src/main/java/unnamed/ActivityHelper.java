/*
 * App-side facade over the partner ad SDK, called by the screens: MainActivity and TvActivity bind
 * themselves while shown, PlayerActivity asks for the "external" interstitial around playback, and
 * SupportActivity for the "support" one. Both placements are the interstitial format (the SDK
 * modes apply only when the config's ad type is "Interstitial"), driven by one MavenAdController.
 * The single instance is also AdDispatcher.helper, so the controller's events come back here and
 * complete the pending request (its AdResultListener) and the loadAd waiters. An ad that is not
 * ready is preloaded and the request refused, so the caller's own fallback runs; with the partner
 * stand-in no ad is ever ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityHelper {
    public static ActivityHelper instance;

    public final MavenAdController controller = new MavenAdController(AdFormat.INTERSTITIAL,
            new AdErrorReporter(), new AdHandlerFactory(AdFormat.INTERSTITIAL));
    public final AdUnitIds unitIds = new AdUnitIds();
    public WeakReference<Activity> boundActivity;
    /**
     * The accepted request waiting for its ad to close or fail, and its placement for the log.
     */
    public AdResultListener pendingListener;
    public String pendingPlacement = "";
    /**
     * loadAd callbacks, run once the current load settles (ready or failed).
     */
    public final ArrayList<Runnable> loadWaiters = new ArrayList<>();

    public static synchronized ActivityHelper get() {
        if (instance == null) {
            instance = new ActivityHelper();
            AdDispatcher.helper = instance;
        }
        return instance;
    }

    public static void bindActivity(Activity activity) {
        ActivityHelper helper = get();
        helper.boundActivity = new WeakReference<>(activity);
        // Preloads only when the config uses an SDK interstitial for either placement.
        AdDecisionManager ads = RemoteConfigManager.getInstance(activity).startupSync;
        if (ads.isExternalInterstitial() || ads.isSupportInterstitial()) {
            helper.controller.preload(activity, helper.unitIds);
        }
    }

    public static void unbindActivity(Activity activity) {
        ActivityHelper helper = get();
        if (helper.boundActivity != null && helper.boundActivity.get() == activity) {
            helper.boundActivity = null;
        }
        helper.dropHandler(activity);
    }

    public static void attach(Activity activity) {
        bindActivity(activity);
    }

    public static void detach(Activity activity) {
        unbindActivity(activity);
    }

    public static boolean isAdReady(Activity activity) {
        ActivityHelper helper = get();
        return helper.controller.getOrCreateAd(activity, helper.unitIds) != null && helper.controller.ready;
    }

    public static boolean isLoaded(Activity activity) {
        return isAdReady(activity);
    }

    /**
     * The partner is usable when the device is online and a partner ad object can be made.
     */
    public static boolean isAvailable(Activity activity) {
        ActivityHelper helper = get();
        return isNetworkAvailable(activity) && helper.controller.getOrCreateAd(activity, helper.unitIds) != null;
    }

    public static void prepare(Activity activity) {
        ActivityHelper helper = get();
        helper.controller.preload(activity, helper.unitIds);
    }

    /**
     * Shows the ready ad for placement and reports its outcome to listener. Returns false, without
     * calling listener, when the screen is going away, another request is still open, or no ad is
     * ready (a load is then started for the next time).
     */
    public static boolean requestAd(Activity activity, String placement, AdResultListener listener) {
        ActivityHelper helper = get();
        if (activity == null || activity.isFinishing() || helper.pendingListener != null) return false;
        MavenAdController controller = helper.controller;
        if (controller.getOrCreateAd(activity, helper.unitIds) == null) return false;
        if (!controller.ready) {
            controller.preload(activity, helper.unitIds);
            Log.d("AdMavenAds", placement + ": no ad ready");
            return false;
        }
        helper.pendingListener = listener;
        helper.pendingPlacement = placement;
        controller.mainHandler.post(new DispatchRunnable3(1, controller));
        return true;
    }

    public static void cancelAd(Activity activity) {
        ActivityHelper helper = get();
        helper.pendingListener = null;
        helper.controller.pendingReady = false;
        helper.loadWaiters.clear();
    }

    /**
     * Shows the ad if one is ready, otherwise starts loading one for later.
     */
    public static void showAd(Activity activity) {
        ActivityHelper helper = get();
        if (helper.controller.getOrCreateAd(activity, helper.unitIds) == null) return;
        if (helper.controller.ready) {
            helper.controller.mainHandler.post(new DispatchRunnable3(1, helper.controller));
        } else {
            helper.controller.preload(activity, helper.unitIds);
        }
    }

    /**
     * Like showAd, but an ad that is still loading is shown as soon as it is ready.
     */
    public static void showExternalAd(Activity activity) {
        ActivityHelper helper = get();
        if (helper.controller.getOrCreateAd(activity, helper.unitIds) == null) return;
        if (helper.controller.ready) {
            helper.controller.mainHandler.post(new DispatchRunnable3(1, helper.controller));
        } else {
            helper.controller.pendingReady = true;
            helper.controller.preload(activity, helper.unitIds);
        }
    }

    /**
     * Runs onSettled on the main thread once an ad is ready or the load failed; at once when an ad
     * is already ready or no load could start (back-off after a failure).
     */
    public static void loadAd(Activity activity, Runnable onSettled) {
        ActivityHelper helper = get();
        MavenAdController controller = helper.controller;
        helper.loadWaiters.add(onSettled);
        controller.preload(activity, helper.unitIds);
        if (controller.ready || !controller.loading) helper.flushLoadWaiters();
    }

    /**
     * Forgets the open request, the load waiters and the partner ad made for this screen.
     */
    public static void release(Activity activity) {
        ActivityHelper helper = get();
        helper.pendingListener = null;
        helper.loadWaiters.clear();
        helper.dropHandler(activity);
    }

    public static boolean isNetworkAvailable(Context context) {
        return RemoteConfigManager.hasInternetNetwork(context);
    }

    public final void dropHandler(Activity activity) {
        MavenAdController controller = this.controller;
        Activity owner = controller.activityRef != null ? controller.activityRef.get() : null;
        if (controller.currentAd != null && owner == activity) {
            controller.currentAd = null;
            controller.activityRef = null;
            controller.ready = false;
            controller.loading = false;
            controller.pendingReady = false;
        }
    }

    public final void preloadBound() {
        Activity activity = boundActivity != null ? boundActivity.get() : null;
        if (activity != null && !activity.isFinishing()) controller.preload(activity, unitIds);
    }

    public final void flushLoadWaiters() {
        if (loadWaiters.isEmpty()) return;
        ArrayList<Runnable> waiters = new ArrayList<>(loadWaiters);
        loadWaiters.clear();
        for (Runnable waiter : waiters) AdDispatcher.mainHandler.post(waiter);
    }

    public final void completeRequest(boolean shown) {
        AdResultListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            Log.d("AdMavenAds", pendingPlacement + ": finished, shown=" + shown);
            listener.onAdResult(shown);
        }
    }

    /**
     * Controller events: 0 clicked, 2 video completed, 3 ready, 4 shown.
     */
    public final void onAdEvent(AdFormat format, int code) {
        if (code == 3) flushLoadWaiters();
    }

    public final void onAdClosed(AdFormat format, boolean completed) {
        completeRequest(true);
    }

    public final void onRewardEarned() {
        Log.d("AdMavenAds", "reward earned");
    }

    public final void onAdFailed(AdFormat format, String message, boolean notifyRequester) {
        flushLoadWaiters();
        if (notifyRequester) completeRequest(false);
    }
}
