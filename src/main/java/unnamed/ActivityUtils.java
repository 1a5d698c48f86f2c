/*
 * Static app helpers shared by the screens. activatedConfig gives the config that is in force for
 * a category row: a row may carry the real category under "cat" (as an object or JSON text), and
 * then that object counts, with the row's other fields added where it lacks them.
 */
package unnamed;

import org.json.JSONObject;

public abstract class ActivityUtils {
    public static JSONObject activatedConfig(JSONObject config) {
        return JsonUtils.flatten(config, "cat");
    }

    /**
     * On TV devices (the is_tv flag stored by the splash screen) the screen is kept on while an
     * app screen is in front, since a TV has no touch to wake it; on phones the flag is cleared.
     */
    public static void applyWindowFlags(android.app.Activity activity) {
        boolean tv = activity.getSharedPreferences("DataPreferences", android.content.Context.MODE_PRIVATE).getBoolean("is_tv", false);
        if (tv) activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static boolean isOnline(android.content.Context context) {
        return RemoteConfigManager.hasInternetNetwork(context);
    }

    /**
     * Opens the player with sourcesJson (a JSON array of links or channels) starting at position;
     * title, key and the related-content context travel along as extras.
     */
    public static void openPlayer(android.app.Activity activity, String sourcesJson, int position, String title, String key, String relatedContext) {
        if (activity == null || activity.isFinishing()) return;
        android.content.Intent intent = new android.content.Intent(activity, app.welnoro.tv.activities.PlayerActivity.class);
        intent.putExtra("sources_json", sourcesJson);
        intent.putExtra("source_index", Math.max(0, position));
        intent.putExtra("title", title == null ? "" : title);
        intent.putExtra("event_key", key == null ? "" : key);
        intent.putExtra("related_context_json", relatedContext == null ? "" : relatedContext);
        activity.startActivity(intent);
    }

    /**
     * Called whenever the support screen is left: detaches it from the ad helper, so no late ad
     * callback reaches a finishing screen.
     */
    public static void handleExit(android.app.Activity activity) {
        ActivityHelper.detach(activity);
    }

    /**
     * Player interstitials (PlayerActivity.tryShowInterstitial): shows the ready "external"
     * interstitial; false when none could be shown. The player resumes in its onResume.
     */
    public static boolean showInterstitial(android.app.Activity activity) {
        return ActivityHelper.requestAd(activity, "external", shown -> { });
    }

    /**
     * Like showInterstitial for one counted ad session: once the ad was shown, the session's
     * count is persisted.
     */
    public static boolean showInterstitialFor(android.app.Activity activity, long session) {
        return ActivityHelper.requestAd(activity, "external", shown -> {
            if (shown) RemoteConfigManager.getInstance(activity).startupSync.persistCalledCount(session);
        });
    }

    /**
     * The stream the edge policy plays instead of a blocked item (config edge_policy_video_url or
     * edge_policy_video), as a one-entry source list named by the edge-policy title; empty when the
     * config names no playable URL.
     */
    public static org.json.JSONArray fallbackSources(android.app.Activity activity) {
        AdDecisionManager ads = RemoteConfigManager.getInstance(activity).startupSync;
        String url = ads.getFirstString("edge_policy_video_url", "edge_policy_video");
        org.json.JSONArray sources = new org.json.JSONArray();
        if (!StreamSource.hasKnownScheme(url)) return sources;
        try {
            sources.put(new JSONObject().put("name", ads.getEdgePolicyTitle()).put("link", url));
        } catch (Exception ignored) {
        }
        return sources;
    }

    /**
     * Failure report of a background emoji font load (DispatchRunnable2 kind 6, emoji2's load
     * callback role): the app goes on without the emoji font, so the failure is only logged.
     */
    public void onFailed(Throwable th) {
        android.util.Log.w("EmojiCompat", "Emoji font load failed", th);
    }
}
