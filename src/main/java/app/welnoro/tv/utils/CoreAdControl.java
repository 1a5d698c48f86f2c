/*
 * Turns ads on or off at runtime from a remote JSON document fetched for a fixed monetization URL,
 * and rewrites the ad keys in the shared JSONObject config to match. apply turns ads on only when
 * both flags in the response are true: it sets the static flag, resets MainActivity.startupAdShown
 * and copies each listed key that the response contains. Any other outcome, including any
 * exception, goes through disable instead.
 */
package app.welnoro.tv.utils;

import S1.h_2;

import android.util.Log;

import app.welnoro.tv.activities.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoreAdControl {

    /**
     * Volatile so a value written by apply is seen by readers on other threads; it stays false
     * until apply runs.
     */
    private static volatile boolean adsEnabled;

    public static boolean enabled() {
        return adsEnabled;
    }

    public static void apply(h_2 dataManager) {
        try {
            String raw = dataManager.i.f(
                    "https://ads-config.example/api/v1/apps/app.welnoro.tv/monetization"
            );

            JSONObject remote = new JSONObject(raw);
            // Both keys must be true, and a missing key counts as false, so a response with only
            // enabled set to true still turns ads off.
            boolean enabled = remote.optBoolean("enabled", false)
                    && remote.optBoolean("ads_enabled", false);

            JSONObject cfg = dataManager.b;

            if (enabled) {

                adsEnabled = true;
                // Set to false here, while disable sets it to true.
                MainActivity.startupAdShown = false;

                Log.i("CoreAdControl", "ads enabled");

                copyString(cfg, remote, "start_ad");
                copyString(cfg, remote, "start_ad_action");
                copyString(cfg, remote, "banner_ad");
                copyString(cfg, remote, "banner_ad_action");
                copyString(cfg, remote, "external_ad_url");
                copyString(cfg, remote, "support_ad_url");

                copyBoolean(cfg, remote, "external_ad_enabled");
                copyBoolean(cfg, remote, "tv_external_ad_enabled");
                copyBoolean(cfg, remote, "support_ad_enabled");

                // disable never resets these integer keys, so their last copied values stay in the
                // config after ads are turned off.
                copyInt(cfg, remote, "external_ad_repeat_after");
                copyInt(cfg, remote, "support_wait_seconds");
                copyInt(cfg, remote, "support_reopen_hours");

            } else {
                disable(cfg);
            }

        } catch (Exception ignored) {
            // Any fetch or parse failure leaves ads switched off
            disable(dataManager.b);
        }
    }

    private static void disable(JSONObject cfg) {

        adsEnabled = false;
        MainActivity.startupAdShown = true;

        Log.i("CoreAdControl", "ads disabled");

        // Exceptions are swallowed here so that disable, which apply's catch block also calls,
        // does not throw.
        try {
            cfg.put("start_ad", "");
            cfg.put("start_ad_action", "");
            cfg.put("banner_ad", "");
            cfg.put("banner_ad_action", "");
            cfg.put("external_ad_url", "");
            cfg.put("support_ad_url", "");

            cfg.put("external_ad_enabled", false);
            cfg.put("tv_external_ad_enabled", false);
            cfg.put("support_ad_enabled", false);
        } catch (Exception ignored) {}
    }

    private static void copyString(
            JSONObject cfg,
            JSONObject remote,
            String key
    ) throws JSONException {

        // A key missing from the response leaves the config's current value unchanged.
        if (!remote.has(key)) return;

        cfg.put(
                key,
                remote.optString(key, "")
        );
    }

    private static void copyBoolean(
            JSONObject cfg,
            JSONObject remote,
            String key
    ) throws JSONException {

        if (!remote.has(key)) return;

        cfg.put(
                key,
                remote.optBoolean(key, false)
        );
    }

    private static void copyInt(
            JSONObject cfg,
            JSONObject remote,
            String key
    ) throws JSONException {

        if (!remote.has(key)) return;

        // A value that can't be read as an integer, such as "abc", is stored as 0, while the
        // string "12" becomes 12.
        cfg.put(
                key,
                remote.optInt(key, 0)
        );
    }
}
