/*
 * Opens a link from the launching intent in an external browser, preferring a Custom Tabs
 * provider, and decides from elapsed time whether the visit counts as completed. onCreate reads
 * the url and wait length, posts timeoutTask, checks the remote-config gate and then launches the
 * browser. onPause records that the user left, and onResume compares elapsed realtime against
 * waitMillis to call finishWithSuccess or closeEarly. Both exits remove timeoutTask and set an
 * activity result, and completed keeps success from running twice.
 */
package app.welnoro.tv.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.JsonUtils;
import unnamed.MiscHelpers;
import unnamed.DispatchRunnable3;
import unnamed.UrlUtils;
import unnamed.RemoteConfigManager;
import unnamed.SupportWaitTask;

public class SupportBrowserActivity extends Activity {
    /**
     * Zero, reused as the query flags for PackageManager and as both animation ids in
     * overridePendingTransition, where zero means no transition animation.
     */
    public static final int DEFAULT_TAB = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted for waitMillis in onCreate and removed by every exit path and by onDestroy.
     */
    public final DispatchRunnable3 timeoutTask = new DispatchRunnable3(24, this);
    public long startTime;
    public long waitMillis;
    public long waitSeconds;
    public boolean browserOpened;
    public boolean wasPaused;
    public boolean completed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when redirectToSplash returns true; otherwise no url is read and no
        // timer is posted.
        if (MiscHelpers.ensureVerified(this)) {
            Intent intent = getIntent();
            String url = UrlUtils.normalizeUrl(intent.getStringExtra("url"));
            // A missing url, or one that normalizeUrl turns empty, ends the activity at once with
            // a cancelled result.
            if (TextUtils.isEmpty(url)) {
                closeEarly();
                return;
            }
            // The long "wait_seconds" extra wins, else the int "seconds" with default 12, clamped
            // to at least one second; no extras gives 12 and waitMillis 12000, and "seconds"=0
            // gives 1 and 1000.
            waitSeconds = Math.max(1L, intent.getLongExtra("wait_seconds",
                    intent.getIntExtra("seconds", 12)));
            waitMillis = waitSeconds * 1000L;
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
            // the check in onResume measures real time away.
            startTime = SystemClock.elapsedRealtime();
            // The timer starts before the browser is resolved, so every exit below goes through
            // closeEarly, which removes it again.
            handler.postDelayed(timeoutTask, waitMillis);
            try {
                Uri uri = Uri.parse(url);
                Intent browserIntent = buildBrowserIntent(uri, findCustomTabsPackage(uri));
                // Null comes from buildBrowserIntent when no Custom Tabs provider exists and
                // resolveExternalIntent returns null; the exception ends in the catch block's
                // toast.
                if (browserIntent == null) throw new IllegalStateException("No external browser");
                // The gate is checked only after an intent was built, so a refused gate closes
                // quietly without the toast.
                if (!RemoteConfigManager.getInstance(this).startupSync.canShowSupportAd()) {
                    closeEarly();
                    return;
                }
                // Set before startActivity so the onPause caused by the browser launch is
                // recorded.
                browserOpened = true;
                startActivity(browserIntent);
                JsonUtils.setFlag(this, "support", true);
                overridePendingTransition(DEFAULT_TAB, DEFAULT_TAB);
                // SupportWaitTask receives the wait in seconds, again clamped to at least one, and
                // runs 350 ms after launch.
                handler.postDelayed(new SupportWaitTask(this, Math.max(1L, waitSeconds)), 350L);
            } catch (Exception e) {
                Toast.makeText(this, "Unable to open support link.", Toast.LENGTH_SHORT).show();
                closeEarly();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only a pause after the browser launch and before completion counts, so onResume can tell
        // a return from the browser from the activity's first resume.
        if (browserOpened && !completed) wasPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!browserOpened || !wasPaused || completed) return;
        // With waitMillis 12000, returning after 13000 ms completes the visit; returning after
        // 8000 ms closes it early.
        if (SystemClock.elapsedRealtime() - startTime >= waitMillis) {
            finishWithSuccess();
        } else {
            closeEarly();
        }
    }

    @Override
    public final void onDestroy() {
        // Removing the timeout keeps it from firing after the activity is gone.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    public final void finishWithSuccess() {
        // completed makes success one-shot whichever path reaches it first.
        if (completed) return;
        completed = true;
        handler.removeCallbacks(timeoutTask);
        RemoteConfigManager.getInstance(this).startupSync.recordSupportAdClick();
        JsonUtils.logEvent(JsonUtils.getAnalytics(this), "support_complete", "support", "ExternalLink");
        Intent result = new Intent();
        result.putExtra("support_completed", true);
        setResult(Activity.RESULT_OK, result);
        // Besides the RESULT_OK result, SupportActivity is brought to the front carrying the
        // completion extra.
        Intent intent = new Intent(this, SupportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("app.welnoro.tv.extra.SUPPORT_COMPLETED", true);
        startActivity(intent);
        finish();
        overridePendingTransition(DEFAULT_TAB, DEFAULT_TAB);
    }

    public final void closeEarly() {
        handler.removeCallbacks(timeoutTask);
        Intent result = new Intent();
        result.putExtra("support_closed_early", true);
        setResult(Activity.RESULT_CANCELED, result);
        finish();
        overridePendingTransition(DEFAULT_TAB, DEFAULT_TAB);
    }

    public final Intent buildBrowserIntent(Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);
        Bundle bundle = new Bundle();
        // The session key is put even with a null binder because the Custom Tabs protocol
        // recognises a Custom Tabs intent by this key's presence; the share state is set under
        // both support-library and androidx keys.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        bundle.putInt("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", Color.WHITE);
        bundle.putBoolean("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
        bundle.putBoolean("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
        bundle.putInt("androidx.browser.customtabs.extra.SHARE_STATE", 2);
        bundle.putInt("android.support.customtabs.extra.SHARE_STATE", 2);
        intent.putExtras(bundle);
        // With a provider package the intent is returned as is; without one it goes to
        // resolveExternalIntent, whose result may be null.
        return TextUtils.isEmpty(packageName) ? UrlUtils.resolveExternalIntent(this, intent) : intent;
    }

    public final String findCustomTabsPackage(Uri uri) {
        Set<String> providers = new HashSet<>();
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        // Every package exporting a CustomTabsService is collected; the set drops repeats when one
        // package has several services.
        List<ResolveInfo> services = getPackageManager().queryIntentServices(service, DEFAULT_TAB);
        if (services != null) {
            for (ResolveInfo info : services) {
                if (info != null && info.serviceInfo != null && !TextUtils.isEmpty(info.serviceInfo.packageName)) {
                    providers.add(info.serviceInfo.packageName);
                }
            }
        }
        // An empty string makes buildBrowserIntent leave the package unset.
        if (providers.isEmpty()) return "";
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        // The default handler for this uri is preferred when it is a provider; a chooser or a
        // non-provider browser is not in the set and falls through.
        ResolveInfo resolved = getPackageManager().resolveActivity(view, DEFAULT_TAB);
        if (resolved != null && resolved.activityInfo != null) {
            String defaultPackage = resolved.activityInfo.packageName;
            if (providers.contains(defaultPackage)) return defaultPackage;
        }
        // Otherwise any provider is taken; HashSet iteration order is unspecified, so which one is
        // not fixed.
        return providers.iterator().next();
    }
}
