/*
 * Decides whether external ads, support ads, edge-policy screens and update prompts apply. Keys
 * are read first from the primary configJson and then from the secondary startupJson, while
 * per-device counters live in the SharedPreferences reached through sessionState. Ad checks pass
 * an AdSpec built from the primary config to an AdRequestScheduler, whose request result can veto
 * the ad. Strings such as "off", "no", "0", "false" or "null" count as absent throughout, so a
 * disabled word never becomes a URL or setting. shouldRepeatExternalAd, getPlayedCount and
 * persistCalledCount share counters under the instance lock, and persistCalledCount acts only on a
 * token equal to the current played count.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdDecisionManager {
    /**
     * Its store wraps the SharedPreferences that hold "is_tv", "player_called" and the support-ad
     * timestamps read and written below.
     */
    public final SessionState sessionState;
    /**
     * Its config is cast to RemoteConfigManager, and that configJson is always consulted before the
     * secondary config.
     */
    public final ItemCallback primaryConfig;
    /**
     * Its config is cast to RemoteConfigManager, and that startupJson is the fallback source for most keys.
     */
    public final ItemCallback secondaryConfig;
    /**
     * Bumped by every counted shouldRepeatExternalAd call and every accepted persistCalledCount,
     * so it works as a token: a value taken before a newer call no longer matches.
     */
    public long playedCount;
    /**
     * The "player_called" value that the latest shouldRepeatExternalAd call read, before it
     * advanced the stored one.
     */
    public int playerCalledCount;
    public long lastUpdateTime;
    /**
     * Gates ad requests; the canShow checks and showAdIfAllowed all go through this one instance.
     */
    public final AdRequestScheduler adLoader;

    public AdDecisionManager(Context context, SessionState sessionState, ItemCallback primaryConfig, ItemCallback secondaryConfig) {
        SharedPreferences adRepository = context.getApplicationContext().getSharedPreferences("g1", 0);
        Accumulator adRequestOrchestrator = new Accumulator();
        RetryPolicy adFrequencyPolicy = new RetryPolicy(3);
        PrefsStore adRequestStateStore = new PrefsStore(8, adRepository);
        SourceAdapter jobScheduler = new SourceAdapter(adRequestOrchestrator);
        ArrayBlockingQueue<Runnable> jobQueue = new ArrayBlockingQueue<Runnable>(1, false);
        ThreadFactoryImpl jobThreadFactory = new ThreadFactoryImpl(1);
        // A single worker with a one-slot queue and DiscardOldestPolicy: while one job runs and
        // one waits, a new submission drops the waiting job instead of throwing.
        ThreadPoolExecutor coreExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, jobQueue, jobThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        AdRequestScheduler adLoaderInstance = new AdRequestScheduler(adFrequencyPolicy, adRequestStateStore, jobScheduler, coreExecutor);
        context.getApplicationContext();
        this.sessionState = sessionState;
        this.primaryConfig = primaryConfig;
        this.secondaryConfig = secondaryConfig;
        this.adLoader = adLoaderInstance;
    }

    /**
     * Returns the first argument that isEmptyValue accepts, trimmed; e.g. ("off", " abc ") gives
     * "abc", and all-empty input gives "".
     */
    public static String firstNonEmptyValue(String... values) {
        for (String value : values) {
            if (!isEmptyValue(value)) {
                return value.trim();
            }
        }
        return "";
    }

    /**
     * Unlike firstNonEmptyValue, only null or "" count as empty here, so "off" or "  " is returned
     * unchanged; a null fallback becomes "".
     */
    public static String defaultIfEmpty(String value, String fallback) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return fallback == null ? "" : fallback;
    }

    public static boolean isEmptyValue(String value) {
        if (value == null) {
            return true;
        }
        String trimmed = value.trim();
        // Whitespace-only text, "null" in any case and every isDisabledValue word count as empty,
        // so "0" or "False" can never serve as a setting value or URL.
        return trimmed.isEmpty() || "null".equalsIgnoreCase(trimmed) || isDisabledValue(trimmed) || "no".equalsIgnoreCase(trimmed);
    }

    public static boolean isDisabledValue(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        // The comparison is trimmed and case-insensitive, except that "0" must match exactly; null
        // is not treated as disabled.
        return "disabled".equalsIgnoreCase(trimmed) || "disable".equalsIgnoreCase(trimmed) || "off".equalsIgnoreCase(trimmed) || "false".equalsIgnoreCase(trimmed) || "no".equalsIgnoreCase(trimmed) || "0".equals(trimmed);
    }

    // Array values are joined with commas, skipping empty entries.
    public static String getStringValue(String key, JSONObject json) {
        // A null json, an empty key, a missing key or JSON null all give ""; other values are
        // stringified and trimmed, e.g. 5 becomes "5" and ["a", "", " b "] becomes "a,b".
        if (json != null && !TextUtils.isEmpty(key) && json.has(key)) {
            Object value = json.opt(key);
            if (value != null && value != JSONObject.NULL) {
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < array.length(); i++) {
                        String item = array.optString(i, "").trim();
                        if (!TextUtils.isEmpty(item)) {
                            if (sb.length() > 0) {
                                sb.append(',');
                            }
                            sb.append(item);
                        }
                    }
                    return sb.toString();
                }
                return String.valueOf(value).trim();
            }
        }
        return "";
    }

    /**
     * Only a String "Interstitial" (any case, trimmed) under support_ad_type in the primary config
     * qualifies; a missing config, another word or a non-string value gives false.
     */
    public final boolean isSupportInterstitial() {
        JSONObject configJson = ((RemoteConfigManager) this.primaryConfig.config).configJson;
        Object adType;
        if (configJson == null) {
            adType = null;
        } else {
            adType = configJson.opt("support_ad_type");
        }
        if (adType instanceof String) {
            return "Interstitial".equalsIgnoreCase(((String) adType).trim());
        }
        return false;
    }

    public final boolean canUseExternalFallback() {
        // Needs interstitial type, canShowExternalAd (which also calls adLoader.request),
        // external_ad_fallback_to_url true in the primary config alone, and a URL that
        // UrlUtils.isValidUrl accepts.
        if (isExternalInterstitial() && canShowExternalAd()) {
            RemoteConfigManager mainAc = (RemoteConfigManager) this.primaryConfig.config;
            JSONObject configJson = mainAc.configJson;
            if (configJson != null) {
                RemoteConfigManager mainAc2 = (RemoteConfigManager) this.primaryConfig.config;
                JSONObject fallbackJson = mainAc2.configJson;
                if (CategoryIcons.toBoolean(fallbackJson.opt("external_ad_fallback_to_url"), false) && UrlUtils.isValidUrl(getTrimmedString("external_ad_url"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean canUseSupportFallback() {
        // Same four-part rule as the external fallback, but getSupportAdUrl already yields "" when
        // support_ad_enabled is off, which fails the URL check.
        if (isSupportInterstitial() && canShowSupportAd()) {
            RemoteConfigManager mainAc = (RemoteConfigManager) this.primaryConfig.config;
            JSONObject configJson = mainAc.configJson;
            if (configJson != null) {
                RemoteConfigManager mainAc2 = (RemoteConfigManager) this.primaryConfig.config;
                JSONObject fallbackJson = mainAc2.configJson;
                if (CategoryIcons.toBoolean(fallbackJson.opt("support_ad_fallback_to_url"), false) && UrlUtils.isValidUrl(getSupportAdUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    // Restores the counter saved by shouldRepeatExternalAd while no newer call has happened since the given token.
    public final synchronized void persistCalledCount(long token) {
        if (token != 0) {
            // Example: shouldRepeatExternalAd moves playedCount from 4 to 5; passing 5 writes back
            // the earlier count and moves it to 6, so a second call with 5 does nothing. Token 0
            // is always ignored.
            if (token == this.playedCount) {
                SessionState sessionState = this.sessionState;
                int count = this.playerCalledCount;
                ((PrefsHolder) sessionState.holder).prefs.edit().putInt("player_called", count).apply();
                this.playedCount++;
            }
        }
    }

    public final String getEdgePolicyMessage() {
        // The primary configJson is tried before the secondary startupJson, and a value like "off"
        // falls through to the next source and then to the built-in text.
        String message = firstNonEmptyValue(getStringValue("edge_policy_message", ((RemoteConfigManager) this.primaryConfig.config).configJson), getStringValue("edge_policy_message", ((RemoteConfigManager) this.secondaryConfig.config).startupJson));
        return TextUtils.isEmpty(message) ? "Live stream will be available when the event starts." : message;
    }

    public final String getEdgePolicyTitle() {
        String title = firstNonEmptyValue(getStringValue("edge_policy_title", ((RemoteConfigManager) this.primaryConfig.config).configJson), getStringValue("edge_policy_title", ((RemoteConfigManager) this.secondaryConfig.config).startupJson));
        return TextUtils.isEmpty(title) ? "Live stream not available" : title;
    }

    public final synchronized long getPlayedCount() {
        return this.playedCount;
    }

    /**
     * For each key in turn, primary then secondary, values isEmptyValue rejects are skipped; e.g.
     * keys ("a", "b") with a="off" in primary and b="x" in secondary give "x". Both JSON objects
     * must be non-null, since has() is called on them directly.
     */
    public final String getFirstString(String... keys) {
        for (String key : keys) {
            if (((RemoteConfigManager) this.primaryConfig.config).configJson.has(key)) {
                String primaryValue = getStringValue(key, ((RemoteConfigManager) this.primaryConfig.config).configJson);
                if (!isEmptyValue(primaryValue)) {
                    return primaryValue.trim();
                }
            }
            if (((RemoteConfigManager) this.secondaryConfig.config).startupJson.has(key)) {
                String secondaryValue = getStringValue(key, ((RemoteConfigManager) this.secondaryConfig.config).startupJson);
                if (!isEmptyValue(secondaryValue)) {
                    return secondaryValue.trim();
                }
            }
        }
        return "";
    }

    public final String getSecondaryString(String key) {
        if (((RemoteConfigManager) this.secondaryConfig.config).startupJson == null) {
            return "";
        }
        // Returns the raw optString without trimming or empty-word filtering, unlike the other
        // getters.
        return ((RemoteConfigManager) this.secondaryConfig.config).startupJson.optString(key, "");
    }

    public final boolean canShowExternalAd() {
        // Requires the enabled flag and either interstitial type or a non-empty external_ad_url;
        // only then is adLoader.request asked, so its side effect happens only when config allows
        // the ad.
        if (!isExternalAdEnabled() || (!isExternalInterstitial() && TextUtils.isEmpty(getTrimmedString("external_ad_url")))) {
            return false;
        }
        if (!this.adLoader.request(AdSpec.fromConfig(((RemoteConfigManager) this.primaryConfig.config).configJson, false))) {
            return false;
        }
        return true;
    }

    public final boolean isExternalAdEnabled() {
        SessionState sessionState = this.sessionState;
        // With "is_tv" set, the TV keys are searched first and the general keys still apply if
        // none of them exist, because getBooleanFlag stops at the first key present.
        if (((PrefsHolder) sessionState.holder).prefs.getBoolean("is_tv", false)) {
            return getBooleanFlag(false, "tv_external_ad_enabled", "tv_external_ad_enbled", "external_ad_enabled", "external_ad_enbled");
        }
        return getBooleanFlag(false, "external_ad_enabled", "external_ad_enbled");
    }

    public final boolean canShowSupportAd() {
        // Same gate as canShowExternalAd, but keyed on support_ad_enabled, the support URL and the
        // AdSpec built with true.
        if (!getBooleanFlag(false, "support_ad_enabled") || (!isSupportInterstitial() && TextUtils.isEmpty(getSupportAdUrl()))) {
            return false;
        }
        if (!this.adLoader.request(AdSpec.fromConfig(((RemoteConfigManager) this.primaryConfig.config).configJson, true))) {
            return false;
        }
        return true;
    }

    public final boolean isUpdateAvailable() {
        if (!getBooleanFlag(true, "updates_enabled")) {
            return false;
        }
        // The primary value is used unless it is null or "", then the secondary one; a missing or
        // non-numeric value leaves latest at 54, which is not above 54, so no update is reported,
        // while "60" reports one.
        String versionCode = defaultIfEmpty(getStringValue("latest_version_code", ((RemoteConfigManager) this.primaryConfig.config).configJson), getStringValue("latest_version_code", ((RemoteConfigManager) this.secondaryConfig.config).startupJson));
        int latest = 54;
        try {
            latest = Integer.parseInt(versionCode.trim());
        } catch (Exception ignored) {
        }
        return latest > 54;
    }

    public final void recordSupportAdClick() {
        SessionState sessionState = this.sessionState;
        Object value = sessionState.holder;
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences prefs = ((PrefsHolder) sessionState.holder).prefs;
        // The same timestamp goes to both keys; the three separate apply calls each queue their
        // own asynchronous write.
        prefs.edit().putLong("support_time_ms", currentTimeMillis).apply();
        prefs.edit().putLong("support_ad_last_shown", currentTimeMillis).apply();
        prefs.edit().putBoolean("support_ad_clicked", true).apply();
    }

    // Requests every ad kind that is currently allowed, or clears the loader when none is.
    public final void showAdIfAllowed() {
        AdSpec supportSpec = AdSpec.fromConfig(((RemoteConfigManager) this.primaryConfig.config).configJson, true);
        AdSpec externalSpec = AdSpec.fromConfig(((RemoteConfigManager) this.primaryConfig.config).configJson, false);
        boolean shouldShow = false;
        // A kind is requested only when its spec is enabled and active, has targets if it requires
        // them, its config flag is on, and it is interstitial or has a URL; the request's result
        // is not checked here.
        if (supportSpec.enabled && supportSpec.active && (!supportSpec.requiresTargets || !supportSpec.targets.isEmpty()) && getBooleanFlag(false, "support_ad_enabled") && (isSupportInterstitial() || !TextUtils.isEmpty(getSupportAdUrl()))) {
            this.adLoader.request(supportSpec);
            shouldShow = true;
        }
        if (externalSpec.enabled && externalSpec.active && (!externalSpec.requiresTargets || !externalSpec.targets.isEmpty()) && isExternalAdEnabled() && (isExternalInterstitial() || !TextUtils.isEmpty(getTrimmedString("external_ad_url")))) {
            this.adLoader.request(externalSpec);
            shouldShow = true;
        }
        // The loader is cleared only when neither kind qualified.
        if (!shouldShow) {
            this.adLoader.clear();
        }
    }

    public final boolean getBooleanFlag(boolean defaultValue, String... keys) {
        // The first key present in either config decides, with primary winning over secondary for
        // that key; its value goes to CategoryIcons.toBoolean with defaultValue, and later keys
        // are never consulted.
        for (String key : keys) {
            if (((RemoteConfigManager) this.primaryConfig.config).configJson.has(key)) {
                return CategoryIcons.toBoolean(((RemoteConfigManager) this.primaryConfig.config).configJson.opt(key), defaultValue);
            } else if (((RemoteConfigManager) this.secondaryConfig.config).startupJson.has(key)) {
                return CategoryIcons.toBoolean(((RemoteConfigManager) this.secondaryConfig.config).startupJson.opt(key), defaultValue);
            }
        }
        return defaultValue;
    }

    public final String getTrimmedString(String key) {
        // A key present in the primary config shadows the secondary one even when its value counts
        // as empty, so "off" in primary gives "" without reading startupJson.
        if (((RemoteConfigManager) this.primaryConfig.config).configJson.has(key)) {
            if (!isEmptyValue(getStringValue(key, ((RemoteConfigManager) this.primaryConfig.config).configJson))) {
                return getStringValue(key, ((RemoteConfigManager) this.primaryConfig.config).configJson).trim();
            }
        } else if (((RemoteConfigManager) this.secondaryConfig.config).startupJson.has(key) && !isEmptyValue(getStringValue(key, ((RemoteConfigManager) this.secondaryConfig.config).startupJson))) {
            return getStringValue(key, ((RemoteConfigManager) this.secondaryConfig.config).startupJson).trim();
        }
        return "";
    }

    // Shows the external ad on the first call and then once every "external_ad_repeat_after" calls.
    public final synchronized boolean shouldRepeatExternalAd() {
        if (!canShowExternalAd()) {
            return false;
        }
        String repeatValue = defaultIfEmpty(getStringValue("external_ad_repeat_after", ((RemoteConfigManager) this.primaryConfig.config).configJson), getStringValue("external_ad_repeat_after", ((RemoteConfigManager) this.secondaryConfig.config).startupJson));
        int repeatAfter = 3;
        try {
            repeatAfter = Integer.parseInt(repeatValue.trim());
        } catch (Exception ignored) {
        }
        // Non-numeric input keeps 3, and 0 or negative becomes 1, which shows the ad on every
        // call.
        int max = Math.max(1, Math.max(1, repeatAfter));
        int calledCount = ((PrefsHolder) this.sessionState.holder).prefs.getInt("player_called", 0);
        int position;
        // Example with max 3: a stored 0 gives position 0 and shows; 1 and 2 do not; 3 wraps to 0
        // and shows again, storing 1. A stored count above max, e.g. after the setting shrinks,
        // also wraps straight to 0.
        if (calledCount < max) {
            position = calledCount;
        } else {
            position = 0;
        }
        // Keeping the pre-call count and bumping playedCount lets persistCalledCount write this
        // count back later with the matching token.
        this.playerCalledCount = calledCount;
        this.playedCount++;
        ((PrefsHolder) this.sessionState.holder).prefs.edit().putInt("player_called", position + 1).apply();
        return position == 0;
    }

    public final boolean isEdgePolicyVideo() {
        // Either flag key turns video on; otherwise the action keys are checked before the mode
        // keys, each primary before secondary.
        if (getBooleanFlag(false, "edge_policy_video_enabled", "edge_policy_embedded_video")) {
            return true;
        }
        String mode = firstNonEmptyValue(getStringValue("edge_policy_action", ((RemoteConfigManager) this.primaryConfig.config).configJson), getStringValue("edge_policy_action", ((RemoteConfigManager) this.secondaryConfig.config).startupJson), getStringValue("edge_policy_mode", ((RemoteConfigManager) this.primaryConfig.config).configJson), getStringValue("edge_policy_mode", ((RemoteConfigManager) this.secondaryConfig.config).startupJson));
        return "embedded_video".equalsIgnoreCase(mode) || "video".equalsIgnoreCase(mode) || "player".equalsIgnoreCase(mode);
    }

    public final String getSupportAdUrl() {
        if (!getBooleanFlag(false, "support_ad_enabled")) {
            return "";
        }
        // Sources in order: support_ad_url in primary, then supportAd and support_ad_url in
        // secondary; the first value isEmptyValue accepts wins.
        return firstNonEmptyValue(getStringValue("support_ad_url", ((RemoteConfigManager) this.primaryConfig.config).configJson), getStringValue("supportAd", ((RemoteConfigManager) this.secondaryConfig.config).startupJson), getStringValue("support_ad_url", ((RemoteConfigManager) this.secondaryConfig.config).startupJson));
    }

    public final int getSupportReopenHours() {
        // Primary support_reopen_hours, then secondary supportReopenHours, then secondary
        // support_reopen_hours; blank or non-numeric text gives 12, and negatives are clamped,
        // e.g. "-5" gives 0.
        String hoursValue = defaultIfEmpty(getStringValue("support_reopen_hours", ((RemoteConfigManager) this.primaryConfig.config).configJson), defaultIfEmpty(getStringValue("supportReopenHours", ((RemoteConfigManager) this.secondaryConfig.config).startupJson), getStringValue("support_reopen_hours", ((RemoteConfigManager) this.secondaryConfig.config).startupJson)));
        int hours = 12;
        try {
            hours = Integer.parseInt(hoursValue.trim());
        } catch (Exception ignored) {
        }
        return Math.max(0, hours);
    }

    public final boolean isExternalInterstitial() {
        // Same rule as isSupportInterstitial, read from external_ad_type instead.
        JSONObject configJson = ((RemoteConfigManager) this.primaryConfig.config).configJson;
        Object adType;
        if (configJson == null) {
            adType = null;
        } else {
            adType = configJson.opt("external_ad_type");
        }
        if (adType instanceof String) {
            return "Interstitial".equalsIgnoreCase(((String) adType).trim());
        }
        return false;
    }
}
