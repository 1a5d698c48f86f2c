/*
 * Runs one step of the splash screen's startup sequence, with the step chosen by step; each step
 * creates the next StartupTask with the same activity and token. Step 0 waits for initialization
 * and loads remote config, then either posts the update panel (step 2) to the UI thread or
 * refreshes events with step 3 as the callback. A SecurityException posts step 1, and any other
 * failure posts step 4. Step 3 reposts step 5, which falls into the default branch and opens home.
 * Every UI step acts only when consumeStartupRun(token) returns true and the activity is still
 * alive.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.SplashActivity;

import java.util.Locale;

import org.json.JSONObject;

public final class StartupTask implements Runnable {
    public final int step;
    public final SplashActivity activity;
    public final int token;

    public StartupTask(SplashActivity activity, int token, int step) {
        this.step = step;
        this.activity = activity;
        this.token = token;
    }

    // True when the comma-separated list, ignoring quotes and spaces, contains the version.
    private static boolean isUpdateVersionAllowed(String allowedVersions, String version) {
        // An empty or null list allows nothing. Example: "\"1.2\", '1.3'" splits into entries that
        // trim and unquote to 1.2 and 1.3, so version "1.3" matches.
        if (TextUtils.isEmpty(allowedVersions)) {
            return false;
        }
        for (String entry : allowedVersions.split(",")) {
            if (version.equals(entry.trim().replace("\"", "").replace("'", ""))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                try {
                    // A SecurityException here skips config loading and posts step 1, which closes
                    // the task.
                    MiscHelpers.awaitVerification(activity);
                } catch (SecurityException e) {
                    activity.runOnUiThread(new StartupTask(activity, token, 1));
                    return;
                }
                try {
                    // The container is stored before fetching so that step 4 can still inspect
                    // startupJson if the fetch throws.
                    activity.appContainer = RemoteConfigManager.getInstance(activity.getApplicationContext());
                    activity.appContainer.fetchRemoteConfig();
                    // With no startup data (none fetched, none saved), step 4 tells the user
                    // instead of opening an empty home screen.
                    if (activity.appContainer.startupJson == null || activity.appContainer.startupJson.length() <= 0) {
                        activity.runOnUiThread(new StartupTask(activity, token, 4));
                    } else if (activity.appContainer.startupSync.isUpdateAvailable()) {
                        activity.runOnUiThread(new StartupTask(activity, token, 2));
                    }else {
                        // Step 3 is passed as the completion callback instead of being posted
                        // directly.
                        activity.appContainer.refreshEvents(false, new StartupTask(activity, token, 3));
                    }
                } catch (Exception e) {
                    Log.w("StreamSplash", "Startup load failed", e);
                    // Any failure while loading falls through to step 4, which picks between the
                    // offline layout and opening home.
                    activity.runOnUiThread(new StartupTask(activity, token, 4));
                }
                return;
            case 1:
                if (activity.consumeStartupRun(token) && activity.isActivityAlive()) {
                    activity.finishAndRemoveTask();
                }
                return;
            case 2:
                if (activity.consumeStartupRun(token) && activity.isActivityAlive()) {
                    // The view is inflated without attaching so it can be added explicitly to
                    // updateContainer.
                    View inflate = activity.getLayoutInflater().inflate(R.layout.fragment_update, activity.updateContainer, false);
                    activity.updateContainer.addView(inflate);
                    inflate.findViewById(R.id.close_btn).setVisibility(View.GONE);
                    TextView message = inflate.findViewById(R.id.message_txt_update);
                    AdDecisionManager startupSync = activity.appContainer.startupSync;
                    String webUrl = startupSync.getFirstString("update_web_url");
                    String safeWebUrl = webUrl == null ? "" : webUrl;
                    JSONObject configJson = ((RemoteConfigManager) startupSync.primaryConfig.config).configJson;
                    // A missing config object yields an empty change log, which selects the
                    // string-resource message below.
                    String changeLog = configJson == null ? "" : configJson.optString("update_change_log", "");

                    // An empty change log or the word "no" in any case uses the default update
                    // text formatted with webUrl.
                    if (changeLog.length() > 0 && !"no".equalsIgnoreCase(changeLog)) {
                        if (changeLog.contains("%s")) {
                            // If the text contains other format specifiers, such as "Visit %s,
                            // build %d", formatting throws for lack of a second argument, and the
                            // fallback swaps only %s for the URL.
                            try {
                                changeLog = String.format(Locale.US, changeLog, safeWebUrl);
                            } catch (Exception e) {
                                changeLog = changeLog.replace("%s", safeWebUrl);
                            }
                        }
                        message.setText(changeLog);
                    } else {
                        message.setText(activity.getString(R.string.update_txt_message, safeWebUrl));
                    }
                    inflate.findViewById(R.id.updateBtn).setOnClickListener(new DownloadClickListener(activity, inflate, 1));
                    View webBtn = inflate.findViewById(R.id.web_btn);
                    // A null or empty URL hides the web button instead of wiring a listener with
                    // no target.
                    if (TextUtils.isEmpty(webUrl)) webBtn.setVisibility(View.GONE);
                    else webBtn.setOnClickListener(new ClickListener(activity, 9, webUrl));
                    View laterBtn = inflate.findViewById(R.id.later_btn);

                    // The later button shows when no update is available, when the forced_update
                    // flag is false, or when allowed_versions contains the value 54.
                    // allowed_versions is read from the primary configJson and combined with the
                    // secondary startupJson through defaultIfEmpty.
                    if (!startupSync.isUpdateAvailable() || !startupSync.getBooleanFlag(true, "forced_update") ||
                            isUpdateVersionAllowed(
                                    AdDecisionManager.defaultIfEmpty(AdDecisionManager.getStringValue("allowed_versions", ((RemoteConfigManager) startupSync.primaryConfig.config).configJson),
                                            AdDecisionManager.getStringValue("allowed_versions", ((RemoteConfigManager) startupSync.secondaryConfig.config).startupJson)),
                                    String.valueOf(54)
                            )
                    ) {
                        laterBtn.setVisibility(View.VISIBLE);
                        laterBtn.setOnClickListener(new ClickHandler(activity, 2));
                    } else {
                        laterBtn.setVisibility(View.GONE);
                    }
                    // The panel is synced with the update manager's current state before the
                    // posted runnable runs.
                    activity.bindUpdateState(activity.updateManager.getState());
                    inflate.post(new DispatchRunnable3(20, activity));
                }
                return;
            case 3:
                // Step 3 is the refresh callback and moves to the UI thread; step 5 lands in the
                // default branch.
                activity.runOnUiThread(new StartupTask(activity, token, 5));
                return;
            case 4:
                if (activity.consumeStartupRun(token) && activity.isActivityAlive()) {
                    // With no validated network the offline views show; with a network but no
                    // startup data, a toast also appears; otherwise home opens.
                    if (!RemoteConfigManager.hasValidatedNetwork(activity)) {
                        activity.offlineLayout.setVisibility(View.VISIBLE);
                        activity.splashAnimView.setVisibility(View.GONE);
                    } else if (activity.appContainer == null || activity.appContainer.startupJson == null || activity.appContainer.startupJson.length() <= 0) {
                        Toast.makeText(activity, R.string.startup_data_unavailable, Toast.LENGTH_LONG).show();
                        activity.offlineLayout.setVisibility(View.VISIBLE);
                        activity.splashAnimView.setVisibility(View.GONE);
                    } else {
                        activity.openHome();
                    }
                }
                return;
            default:
                if (activity.consumeStartupRun(token) && activity.isActivityAlive()) {
                    activity.openHome();
                }
                return;
        }
    }

}
