package com.alrobex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Welnoro2ClientStartup {
    private static final long LAUNCH_DELAY_MS = 7000L;
    private static final String PREF_CONFIG_JSON = "msr_welnoro2_config_json";
    private static final String PREF_STARTUP_JSON = "msr_welnoro2_startup_json";
    private static final long STARTUP_WAIT_MS = 0L;
    private static final String TAG = "Cricfy2Startup";
    private static final int TIMEOUT_MS = 20000;
    private static final int VERSION_CODE = 47;
    private static final String CONFIG_URL_1 = reveal(
            "9884848083cadfdf839289849583de83998495df938299939689df93c2ddc1c8c5c2c0c2c6de9a839f9e", 0xF0);
    private static final String CONFIG_URL_2 = reveal(
            "cfd3d3d7d49d8888d4c5ded3c2d48ac29396949189d0c2c589c6d7d788c4d5cec4c1de88c4958a969f929597959189cdd4c8c9",
            0xA7);
    private static final String CONFIG_URL_3 = reveal("", 0x12);
    private static final String FALLBACK_CONFIG_JSON = reveal("", 0xDD);
    private static final String FALLBACK_STARTUP_JSON = reveal(
            "366f24296f777c616f2c3d3d123b283f3e2422236f77797a616f2c3d3d123b283f3e2422233e6f776f797a6f616f29223a2321222c2912383f216f776f6f616f392821282a3f2c2012383f216f776f6f616f3a282f12383f216f776f6f616f20283e3e2c2a286f776f6f616f20283e3e2c2a2812383f216f776f6f616f2f2c2323283f122c296f776f233821216f616f2f2c2323283f122c29122c2e392422236f776f233821216f616f3e3d223f393e123e21382a6f776f6f616f393b12283539283f232c21122c291228232f2128296f7723382121616f283539283f232c21122c291228232f2128296f776f2b2c213e286f616f283539283f232c21122c2912383f216f776f6f616f283539283f232c21122c29123f283d282c39122c2b39283f6f777e616f3e383d3d223f390c296f776f6f616f3e383d3d223f390c2904233e393f382e392422233e6f776f6f616f3e383d3d223f39023d2823193839223f242c216f776f7d6f616f3e383d3d223f391a2c24391e282e2223293e6f7775616f3e383d3d223f391f28223d28230522383f3e6f777c7f616f283539283f232c21122c291228232c2f2128296f776f2b2c213e286f30",
            0x4D);
    private static final String CLIENT_OVERRIDES_JSON = reveal(
            "98c197868f868491828ebc938c939693bc868d82818f8687c1d985828f9086cfc197868f868491828ebc96918fc1d9c18b97979390d9cccc97cd8e86ccc1cfc1808c8d97828097bc868e828a8fc1d9c19a8c969180918a80859a82878e8a8da3848e828a8fcd808c8ec19e",
            0xE3);
    private static final String LAUNCH_URL = reveal(
            "d4c8c8cccf869393d3d2ddd2d8ddcfd1d5d0d9d992dfd3d183f1c9d7d0d5818d8e898d848988", 0xBC);
    private static final String SHARE_URL_FALLBACK = reveal("", 0xB6);

    private Welnoro2ClientStartup() {
    }

    public static void start(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject freshStartup = null;
                try {
                    freshStartup = loadFreshStartup(activity);
                } catch (Throwable t) {
                    Log.e(TAG, String.valueOf(t.getMessage()));
                }

                if (freshStartup == null) {
                    Log.e(TAG, "fresh startup unavailable");
                    showOfflineAsync(activity);
                    return;
                }

                final JSONObject selected = freshStartup;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        applyStartup(activity, selected);
                    }
                });
            }
        }).start();
    }

    private static void showOfflineAsync(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showOffline(activity);
            }
        });
    }

    private static void showOffline(Activity activity) {
        try {
            Class<?> kClass = Class.forName("q5.k");
            int offlineId = kClass.getField("ly_offline").getInt(null);
            Object view = activity.getClass().getMethod("findViewById", Integer.TYPE).invoke(activity, offlineId);
            if (view != null) {
                // 0 is View.VISIBLE
                view.getClass().getMethod("setVisibility", Integer.TYPE).invoke(view, 0);
            }
        } catch (Throwable t) {
            Log.w(TAG, "offline ui unavailable");
        }
    }

    public static boolean share(Context context) {
        if (context == null) {
            return false;
        }

        String url = resolveShareUrl(context);
        if (url.length() == 0) {
            return false;
        }

        try {
            String appName = resolveAppName(context);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, appName);
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    appName + " is the world's Number 1 Sports app. You can watch free All Live Sports Events, Worldwide TV Channels and more....\n\nDownload Now! " + url);
            context.startActivity(Intent.createChooser(intent, "choose one"));
            return true;
        } catch (Throwable t) {
            Log.w(TAG, "share fallback");
            return false;
        }
    }

    private static String resolveShareUrl(Context context) {
        JSONObject config = readCachedJson(context, PREF_CONFIG_JSON);
        if (config != null) {
            String url = firstNonEmpty(config.optString("share_url", ""),
                    firstNonEmpty(config.optString("download_url", ""),
                            config.optString("update_download_url", "")));
            if (url.length() > 0) {
                return url;
            }
        }
        return SHARE_URL_FALLBACK;
    }

    private static String resolveAppName(Context context) {
        try {
            int appNameResId = Class.forName("q5.o").getField("app_name").getInt(null);
            String appName = context.getString(appNameResId);
            if (appName != null && appName.length() > 0) {
                return appName;
            }
        } catch (Throwable ignored) {
        }
        return "WelnoRo";
    }

    private static void waitForStartupWindow(FetchState fetch) {
        long deadline = System.currentTimeMillis() + STARTUP_WAIT_MS;
        synchronized (fetch) {
            while (!fetch.done) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0L) {
                    break;
                }
                try {
                    fetch.wait(remaining);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        long remaining = deadline - System.currentTimeMillis();
        if (remaining > 0L) {
            try {
                Thread.sleep(remaining);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private static JSONObject loadFreshStartup(Activity activity) {
        JSONObject config = fetchRemoteConfig(activity);
        if (config != null) {
            cacheJson(activity, PREF_CONFIG_JSON, config);
        }
        if (config == null) {
            return null;
        }

        if (!config.optBoolean("enabled", true)) {
            return null;
        }

        int minVersionCode = config.optInt("min_version_code", 0);
        if (minVersionCode > 0 && VERSION_CODE < minVersionCode) {
            Log.e(TAG, "version below min_version_code");
        }

        String apiHost = normalizeHost(
                firstNonEmpty(config.optString("api_url", ""), config.optString("api_host", ""))
        );
        String backupHost = normalizeHost(
                firstNonEmpty(config.optString("api2", ""), config.optString("backup_host", ""))
        );
        String backupHost2 = normalizeHost(
                firstNonEmpty(config.optString("api3", ""), config.optString("backup_host_2", ""))
        );
        String startupPath = firstNonEmpty(
                firstNonEmpty(config.optString("startup_url", ""), config.optString("app_url", "")),
                config.optString("startup_path", "app.txt")
        );
        if (startupPath.length() == 0) {
            startupPath = "app.txt";
        }

        saveContentPrefs(activity, apiHost, backupHost);

        JSONObject startup = fetchStartupFromHost(activity, apiHost, startupPath);
        if (startup == null && !backupHost.equals(apiHost)) {
            startup = fetchStartupFromHost(activity, backupHost, startupPath);
        }
        if (startup == null && backupHost2.length() > 0 && !backupHost2.equals(apiHost) && !backupHost2.equals(backupHost)) {
            startup = fetchStartupFromHost(activity, backupHost2, startupPath);
        }
        if (startup == null) {
            startup = readEmbeddedStartupJson();
        }
        if (startup != null) {
            applyClientOverrides(activity, startup);
            applyStartupOverrides(startup, config);
            enforceUpdatePolicy(startup, config);
            cacheJson(activity, PREF_CONFIG_JSON, config);
            cacheJson(activity, PREF_STARTUP_JSON, startup);
        }
        return startup;
    }

    private static void applyStartupOverrides(JSONObject startup, JSONObject config) {
        if (startup == null || config == null) {
            return;
        }

        if (config.optBoolean("disable_external_ads", false)) {
            disableExternalAds(startup);
        } else if (config.has("external_ad_enabled")) {
            boolean externalAdEnabled = config.optBoolean("external_ad_enabled", false);
            if (!externalAdEnabled) {
                disableExternalAds(startup);
            } else {
                String enabled = boolText(true);
                startupPut(startup, "external_ad_enbled", enabled);
                startupPut(startup, "external_ad_enabled", enabled);
                startupPut(startup, "tv_external_ad_enabled", enabled);
                if (config.has("external_ad_url")) {
                    startupPut(startup, "external_ad_url", config.optString("external_ad_url", ""));
                }
                if (config.has("external_ad_repeat_after")) {
                    startupPut(startup, "external_ad_repeat_after", config.optInt("external_ad_repeat_after", 3));
                }
            }
        } else {
            if (config.has("external_ad_url")) {
                startupPut(startup, "external_ad_url", config.optString("external_ad_url", ""));
            }
            if (config.has("external_ad_repeat_after")) {
                startupPut(startup, "external_ad_repeat_after", config.optInt("external_ad_repeat_after", 3));
            }
        }

        if (config.optString("start_ad", "").length() > 0) {
            startupPut(startup, "start_ad", config.optString("start_ad", ""));
        }
        if (config.optString("start_ad_action", "").length() > 0) {
            startupPut(startup, "start_ad_action", config.optString("start_ad_action", ""));
        }
        if (config.optString("banner_ad", "").length() > 0) {
            startupPut(startup, "banner_ad", config.optString("banner_ad", ""));
        }
        if (config.optString("banner_ad_action", "").length() > 0) {
            startupPut(startup, "banner_ad_action", config.optString("banner_ad_action", ""));
        }

        if (config.has("support_ad_enabled")) {
            boolean supportEnabled = config.optBoolean("support_ad_enabled", false);
            if (!supportEnabled) {
                disableSupportAd(startup);
            } else {
                String supportAd = firstNonEmpty(config.optString("support_ad_url", ""), config.optString("support_ad", ""));
                if (supportAd.length() > 0) {
                    startupPut(startup, "supportAd", supportAd);
                }
                applySupportTimingOverrides(startup, config);
            }
        } else {
            String supportAd = firstNonEmpty(config.optString("support_ad_url", ""), config.optString("support_ad", ""));
            if (supportAd.length() > 0 || config.has("support_ad_url") || config.has("support_ad")) {
                startupPut(startup, "supportAd", supportAd);
            }
            applySupportTimingOverrides(startup, config);
        }

        if (config.has("telegram_url")) {
            startupPut(startup, "telegram_url", config.optString("telegram_url", ""));
        }
        if (config.has("message")) {
            startupPut(startup, "message", config.optString("message", ""));
        }
        if (config.has("message_url")) {
            startupPut(startup, "message_url", config.optString("message_url", ""));
        }
        if (config.has("web_url")) {
            startupPut(startup, "web_url", config.optString("web_url", ""));
        }

        if (config.has("download_url")) {
            startupPut(startup, "download_url", config.optString("download_url", ""));
        }

        if (config.has("sports_slug_url") || config.has("sports_slug_path") || config.has("sports_slug")) {
            startupPut(startup, "sports_slug", firstNonEmpty(
                    config.optString("sports_slug_url", ""),
                    firstNonEmpty(
                            config.optString("sports_slug_path", ""),
                            config.optString("sports_slug", "")
                    )
            ));
        }

        applyUpdateOverrides(startup, config);
    }

    private static void applyUpdateOverrides(JSONObject startup, JSONObject config) {
        boolean hasUpdateFlag = config.has("updates_enabled") || config.has("update_enabled");
        boolean updatesEnabled = config.has("updates_enabled")
                ? config.optBoolean("updates_enabled", true)
                : config.optBoolean("update_enabled", true);
        if (hasUpdateFlag && !updatesEnabled) {
            forceCurrentVersion(startup);
            return;
        }

        String versionCode = firstNonEmpty(
                config.optString("update_version_code", ""),
                firstNonEmpty(config.optString("latest_version_code", ""), config.optString("app_version", ""))
        );
        if (versionCode.length() > 0) {
            startupPut(startup, "app_version", versionCode);
        }

        String allowedVersions = firstNonEmpty(
                config.optString("update_allowed_versions", ""),
                firstNonEmpty(config.optString("allowed_versions", ""), config.optString("app_versions", ""))
        );
        if (allowedVersions.length() > 0) {
            startupPut(startup, "app_versions", allowedVersions);
        }

        String downloadUrl = firstNonEmpty(config.optString("update_download_url", ""), config.optString("update_url", ""));
        if (downloadUrl.length() == 0) {
            downloadUrl = config.optString("update_link", "");
        }
        if (downloadUrl.length() > 0) {
            startupPut(startup, "download_url", downloadUrl);
        } else if (config.has("update_download_url")) {
            startupPut(startup, "download_url", config.optString("update_download_url", ""));
        }

        String webUrl = firstNonEmpty(config.optString("update_web_url", ""), config.optString("update_url", ""));
        if (webUrl.length() == 0) {
            webUrl = config.optString("update_link", "");
        }
        if (webUrl.length() > 0) {
            startupPut(startup, "web_url", webUrl);
        } else if (config.has("update_web_url")) {
            startupPut(startup, "web_url", config.optString("update_web_url", ""));
        }

        if (config.has("update_change_log")) {
            startupPut(startup, "update_change_log", config.optString("update_change_log", "no"));
        }
    }

    private static void forceCurrentVersion(JSONObject startup) {
        String current = String.valueOf(VERSION_CODE);
        startupPut(startup, "app_version", current);
        startupPut(startup, "app_versions", current);
        startupPut(startup, "update_change_log", "no");
    }

    private static void enforceUpdatePolicy(JSONObject startup, JSONObject config) {
        if (startup == null) {
            return;
        }
        if (config == null) {
            forceCurrentVersion(startup);
            return;
        }
        boolean hasUpdateFlag = config.has("updates_enabled") || config.has("update_enabled");
        boolean updatesEnabled = config.has("updates_enabled")
                ? config.optBoolean("updates_enabled", true)
                : config.optBoolean("update_enabled", true);
        if (hasUpdateFlag && !updatesEnabled) {
            forceCurrentVersion(startup);
        }
    }

    private static void applyClientOverrides(Activity activity, JSONObject startup) {
        JSONObject overrides = readClientOverrides();
        if (overrides == null) {
            return;
        }

        if (!overrides.optBoolean("telegram_popup_enabled", true)) {
            try {
                activity.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("tg_dialog", false)
                        .apply();
            } catch (Throwable ignored) {
            }
        }

        if (startup == null) {
            return;
        }

        if (overrides.optString("telegram_url", "").length() > 0) {
            startupPut(startup, "telegram_url", overrides.optString("telegram_url", ""));
        }
        if (overrides.optString("message", "").length() > 0) {
            startupPut(startup, "message", overrides.optString("message", ""));
        }
        if (overrides.optString("message_url", "").length() > 0) {
            startupPut(startup, "message_url", overrides.optString("message_url", ""));
        }
        if (overrides.optString("contact_email", "").length() > 0) {
            startupPut(startup, "email", overrides.optString("contact_email", ""));
        }
        if (overrides.optString("web_url", "").length() > 0) {
            startupPut(startup, "web_url", overrides.optString("web_url", ""));
        }
        if (overrides.optString("download_url", "").length() > 0) {
            startupPut(startup, "download_url", overrides.optString("download_url", ""));
        }
        if (overrides.optString("cric_live_url", "").length() > 0) {
            startupPut(startup, "cric_live_url", overrides.optString("cric_live_url", ""));
        }
        if (overrides.optString("foot_live_url", "").length() > 0) {
            startupPut(startup, "foot_live_url", overrides.optString("foot_live_url", ""));
        }
    }

    private static JSONObject readClientOverrides() {
        if (CLIENT_OVERRIDES_JSON.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(CLIENT_OVERRIDES_JSON);
        } catch (Throwable t) {
            return null;
        }
    }

    private static void disableExternalAds(JSONObject startup) {
        startupPut(startup, "external_ad_enbled", "false");
        startupPut(startup, "external_ad_enabled", "false");
        startupPut(startup, "external_ad_url", "");
        startupPut(startup, "external_ad_repeat_after", 0);
        startupPutNull(startup, "tv_external_ad_enbled");
        startupPut(startup, "tv_external_ad_enabled", "false");
        disableSupportAd(startup);
    }

    private static void disableSupportAd(JSONObject startup) {
        startupPut(startup, "supportAd", "");
        startupPut(startup, "supportAdInstructions", "");
        startupPut(startup, "supportOpenTutorial", "0");
        startupPut(startup, "supportWaitSeconds", 0);
        startupPut(startup, "supportReopenHours", 0);
    }

    private static void applySupportTimingOverrides(JSONObject startup, JSONObject config) {
        if (config.has("support_ad_instructions")) {
            startupPut(startup, "supportAdInstructions", config.optString("support_ad_instructions", ""));
        }
        if (config.has("support_open_tutorial")) {
            startupPut(startup, "supportOpenTutorial", oneZeroText(config.optBoolean("support_open_tutorial", false)));
        }
        if (config.has("support_wait_seconds")) {
            startupPut(startup, "supportWaitSeconds", config.optInt("support_wait_seconds", 12));
        }
        if (config.has("support_reopen_hours")) {
            startupPut(startup, "supportReopenHours", config.optInt("support_reopen_hours", 12));
        }
    }

    private static JSONObject fetchRemoteConfig(Activity activity) {
        String[] urls = new String[]{
                CONFIG_URL_1,
                CONFIG_URL_2,
                CONFIG_URL_3
        };
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            if (url.length() == 0) {
                continue;
            }
            try {
                JSONObject config = new JSONObject(fetchText(url));
                if (config.optString("api_url", "").length() > 0
                        || config.optString("api_host", "").length() > 0
                        || config.optString("startup_url", "").length() > 0
                        || config.optString("app_url", "").length() > 0) {
                    return config;
                }
            } catch (Throwable t) {
                Log.e(TAG, "config fetch failed " + (i + 1) + ": " + t.getMessage());
            }
        }
        return null;
    }

    private static JSONObject readFallbackConfig() {
        if (FALLBACK_CONFIG_JSON.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(FALLBACK_CONFIG_JSON);
        } catch (Throwable t) {
            return null;
        }
    }

    private static JSONObject readEmbeddedStartupJson() {
        if (FALLBACK_STARTUP_JSON.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(FALLBACK_STARTUP_JSON);
        } catch (Throwable t) {
            return null;
        }
    }

    private static JSONObject fetchStartupFromHost(Activity activity, String host, String path) {
        if (host.length() == 0 && !isFullUrl(path)) {
            return null;
        }
        try {
            String raw = fetchText(resolveConfigUrl(host, path));
            byte[] decoded = Welnoro2ClientTextDecoder.decode(activity, raw);
            if (decoded.length == 0) {
                return null;
            }
            String json = new String(decoded, "UTF-8");
            if (json.trim().startsWith("[")) {
                JSONArray array = new JSONArray(json);
                if (array.length() == 0) {
                    return null;
                }
                return array.optJSONObject(0);
            }
            return new JSONObject(json);
        } catch (Throwable t) {
            Log.e(TAG, "startup fetch failed: " + t.getMessage());
            return null;
        }
    }

    public static String contentUrl(Context context, String path) {
        if (path == null) {
            return "";
        }
        if (isFullUrl(path)) {
            return path;
        }

        JSONObject config = readCachedJson(context, PREF_CONFIG_JSON);
        if (config == null) {
            config = readFallbackConfig();
        }
        String override = contentOverrideUrl(config, path);
        if (override.length() > 0) {
            return override;
        }
        return joinUrl(resolveContentHost(context, config), path);
    }

    private static String contentOverrideUrl(JSONObject config, String path) {
        if (config == null || path == null) {
            return "";
        }

        String trimmed = trimLeadingSlash(path);
        String apiHost = normalizeHost(
                firstNonEmpty(config.optString("api_url", ""), config.optString("api_host", ""))
        );

        if ("events.txt".equals(trimmed)) {
            return resolveConfigUrl(apiHost, firstNonEmpty(
                    config.optString("events_url", ""),
                    config.optString("events_path", "")
            ));
        }
        if ("event_cats.txt".equals(trimmed)) {
            return resolveConfigUrl(apiHost, firstNonEmpty(
                    config.optString("event_cats_url", ""),
                    firstNonEmpty(
                            config.optString("event_categories_url", ""),
                            firstNonEmpty(
                                    config.optString("event_cats_path", ""),
                                    config.optString("event_categories_path", "")
                            )
                    )
            ));
        }
        if ("categories.txt".equals(trimmed)) {
            return resolveConfigUrl(apiHost, firstNonEmpty(
                    config.optString("categories_url", ""),
                    config.optString("categories_path", "")
            ));
        }
        if (trimmed.startsWith("channels/")) {
            String sportsUrl = firstNonEmpty(
                    config.optString("sports_slug_url", ""),
                    firstNonEmpty(
                            config.optString("sports_slug_path", ""),
                            config.optString("sports_slug", "")
                    )
            );
            if (sportsUrl.length() > 0) {
                return resolveConfigUrl(apiHost, sportsUrl);
            }
            String channelsBaseUrl = firstNonEmpty(
                    config.optString("channels_base_url", ""),
                    config.optString("sports_base_url", "")
            );
            if (channelsBaseUrl.length() > 0) {
                return joinUrl(channelsBaseUrl, trimmed);
            }
        }
        if (trimmed.startsWith("pro/")) {
            String proEventLinksBaseUrl = firstNonEmpty(
                    config.optString("event_links_base_url", ""),
                    config.optString("links_base_url", "")
            );
            if (proEventLinksBaseUrl.length() > 0) {
                return joinUrl(proEventLinksBaseUrl, trimmed);
            }
        }

        String contentBaseUrl = config.optString("content_base_url", "");
        if (contentBaseUrl.length() > 0) {
            return joinUrl(contentBaseUrl, trimmed);
        }

        return "";
    }

    private static String resolveContentHost(Context context, JSONObject config) {
        try {
            SharedPreferences sp = context.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
            String fallback = sp.getString("backup_host", "");
            if (fallback.length() == 0) {
                fallback = sp.getString("api_host", "");
            }
            if (fallback.length() > 0) {
                return normalizeHost(fallback);
            }
        } catch (Throwable ignored) {
        }

        if (config != null) {
            return normalizeHost(
                    firstNonEmpty(config.optString("api2", ""),
                            firstNonEmpty(config.optString("api_url", ""), config.optString("api_host", "")))
            );
        }
        return "";
    }

    // Hands the parsed startup data to the host activity's obfuscated fields and methods via reflection.
    private static void applyStartup(Activity activity, JSONObject startup) {
        try {
            Object w = getField(activity, "W");
            Object settings = invokeGlideParser(activity, w, startup);
            setField(activity, "d0", settings);
            setField(w, "J", getField(settings, "d"));
            setField(activity, "e0", startup.optString("app_versions", String.valueOf(VERSION_CODE)));
            scheduleLaunchUrl(activity);
            invokeNoArg(activity, "A");
        } catch (Throwable t) {
            Log.e(TAG, String.valueOf(t.getMessage()));
        }
    }

    private static void saveContentPrefs(Activity activity, String apiHost, String backupHost) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE).edit();
        if (apiHost.length() > 0) {
            editor.putString("api_host", apiHost);
        }
        if (backupHost.length() > 0) {
            editor.putString("backup_host", backupHost);
        }
        editor.putLong("api_timer", -1L);
        editor.apply();
    }

    private static String boolText(boolean value) {
        return value ? "true" : "false";
    }

    private static String oneZeroText(boolean value) {
        return value ? "1" : "0";
    }

    private static void startupPut(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    private static void startupPut(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    private static void startupPutNull(JSONObject json, String key) {
        try {
            json.put(key, JSONObject.NULL);
        } catch (Throwable ignored) {
        }
    }

    private static void cacheJson(Activity activity, String key, JSONObject json) {
        try {
            activity.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putString(key, json.toString())
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    private static JSONObject readCachedJson(Context context, String key) {
        try {
            String value = context.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                    .getString(key, "");
            if (value.length() == 0) {
                return null;
            }
            return new JSONObject(value);
        } catch (Throwable t) {
            return null;
        }
    }

    private static String fetchText(String address) throws Exception {
        URL url = new URL(address);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("Accept", "application/json, text/plain, */*");
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 Welnoro2/1.0");

        InputStream input = null;
        try {
            input = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) >= 0) {
                if (count > 0) {
                    builder.append(buffer, 0, count);
                }
            }
            return builder.toString();
        } finally {
            if (input != null) {
                input.close();
            }
            connection.disconnect();
        }
    }

    private static String firstNonEmpty(String first, String second) {
        return first != null && first.length() > 0 ? first : (second == null ? "" : second);
    }

    private static String normalizeHost(String host) {
        if (host == null || host.length() == 0) {
            return "";
        }
        if (isFullUrl(host) && !host.endsWith("/") && !lastUrlPartLooksLikeFile(host)) {
            return host + "/";
        }
        return host.endsWith("/") ? host : host + "/";
    }

    private static String joinUrl(String host, String path) {
        if (isFullUrl(path)) {
            return path;
        }
        return normalizeHost(host) + trimLeadingSlash(path);
    }

    private static String resolveConfigUrl(String host, String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        if (isFullUrl(value)) {
            return value;
        }
        return joinUrl(host, value);
    }

    private static boolean isFullUrl(String value) {
        if (value == null) {
            return false;
        }
        String lower = value.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static boolean lastUrlPartLooksLikeFile(String value) {
        int query = value.indexOf('?');
        if (query >= 0) {
            value = value.substring(0, query);
        }
        int slash = value.lastIndexOf('/');
        String segment = slash >= 0 ? value.substring(slash + 1) : value;
        return segment.indexOf('.') > 0;
    }

    private static String trimLeadingSlash(String value) {
        while (value.startsWith("/")) {
            value = value.substring(1);
        }
        return value;
    }

    private static void scheduleLaunchUrl(final Activity activity) {
        if (LAUNCH_URL.length() == 0) {
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LAUNCH_URL));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Throwable ignored) {
                    }
                }
            }, LAUNCH_DELAY_MS);
        } catch (Throwable ignored) {
        }
    }

    private static Object invokeGlideParser(Activity activity, Object settings, JSONObject json) throws Exception {
        Class<?> parserClass = Class.forName("com.bumptech.glide.e");
        Method[] methods = parserClass.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if ("v".equals(method.getName()) && method.getParameterTypes().length == 3) {
                method.setAccessible(true);
                return method.invoke(null, activity, settings, json);
            }
        }
        throw new NoSuchMethodException("com.bumptech.glide.e.v");
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        Class<?> current = type;
        while (current != null) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Object getField(Object target, String name) throws Exception {
        return findField(target.getClass(), name).get(target);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        findField(target.getClass(), name).set(target, value);
    }

    private static void invokeNoArg(Object target, String name) throws Exception {
        Class<?> current = target.getClass();
        while (current != null) {
            try {
                Method method = current.getDeclaredMethod(name);
                method.setAccessible(true);
                method.invoke(target);
                return;
            } catch (NoSuchMethodException ignored) {
                current = current.getSuperclass();
            }
        }
        throw new NoSuchMethodException(name);
    }

    // Decodes a hex string whose bytes are XORed with a single-byte key.
    private static String reveal(String encoded, int key) {
        byte[] data = fromHex(encoded);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key;
        }
        try {
            return new String(data, "UTF-8");
        } catch (Throwable t) {
            return "";
        }
    }

    private static byte[] fromHex(String value) {
        byte[] out = new byte[value.length() / 2];
        for (int i = 0; i < value.length(); i += 2) {
            out[i / 2] = (byte) Integer.parseInt(value.substring(i, i + 2), 16);
        }
        return out;
    }

    private static final class FetchState {
        boolean done;
        JSONObject startup;
    }
}
