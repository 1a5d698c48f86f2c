/*
 * Runs the launch screen. It checks for a validated network, records whether the device is a TV
 * and hands startup work to a background StartupTask tagged with a token; openHome later sends the
 * user to the TV or phone home screen. It also hosts an in-place update card driven by the shared
 * UpdateManager singleton. bindUpdateState turns each reported download state into a Download,
 * Downloading or Install button, and startInstall passes the finished APK to an InstallTask on the
 * disk executor. onStart and onStop attach and detach this activity from the manager under its
 * lock, and static helpers build install intents and SHA-256 signer fingerprints.
 */
package app.welnoro.tv.activities;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.welnoro.tv.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;

import unnamed.AdDecisionManager;
import unnamed.AppExecutors;
import unnamed.BaseActivity;
import unnamed.ClickHandler;
import unnamed.DownloadClickListener;
import unnamed.InstallTask;
import androidx.lifecycle.Lifecycle;
import unnamed.RemoteConfigManager;
import unnamed.StartupTask;
import unnamed.UpdateManager;
import unnamed.UpdateState;

public class SplashActivity extends BaseActivity {
    /**
     * Zero, used as the starting token and counter value, the first startup step and the
     * download listener's kind.
     */
    public static final int DEFAULT_STATE = 0;

    private static final String TAG = "WelnoroSplash";

    public View offlineLayout, splashAnimView;
    public FrameLayout updateContainer;

    /**
     * Set only by bindUpdateState when a finished download's file exists; startInstall refuses to
     * run while this is null or the file is gone.
     */
    public File downloadedApk;
    public UpdateManager updateManager;
    /**
     * Never assigned in this class, so autoDownloadUpdate and bindUpdateState return early until
     * it is set from outside.
     */
    public RemoteConfigManager appContainer;

    /**
     * True while a startup run is pending; it blocks a second startConnectionCheck until
     * consumeStartupRun or the offline branch clears it.
     */
    public boolean startupRunning;
    /**
     * Set by startInstall and reset by each startConnectionCheck; while true, the Install button
     * stays disabled and startInstall returns at once.
     */
    public boolean updateInProgress;
    /**
     * When set, onResume retries startInstall, but only after the install-request permission has
     * been granted.
     */
    public boolean resumeInstallPending;

    /**
     * Bumped by both startConnectionCheck and startInstall; the value after the bump is the token
     * handed to InstallTask.
     */
    public int installCounter = DEFAULT_STATE;
    /**
     * Identifies the newest startup run; consumeStartupRun accepts only this value.
     */
    public int startupToken = DEFAULT_STATE;
    /**
     * Remembers which failed download already raised a toast, so rebinding the same failure state
     * does not show it again.
     */
    public long lastFailedDownloadId = -1L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Double-checked locking creates the process-wide manager only once, and every later
        // SplashActivity reuses the same instance.
        if (UpdateManager.instance == null) {
            synchronized (UpdateManager.class) {
                if (UpdateManager.instance == null) {
                    UpdateManager.instance = new UpdateManager(this);
                }
            }
        }
        updateManager = UpdateManager.instance;
        
        offlineLayout = findViewById(R.id.ly_offline);
        splashAnimView = findViewById(R.id.anim_splash);
        updateContainer = findViewById(R.id.update_container);

        ((TextView) findViewById(R.id.version_txt)).setText("Version: 7.5");

        findViewById(R.id.wifi_setting_btn).setOnClickListener(new ClickHandler(this, 3));

        findViewById(R.id.mobile_data_btn).setOnClickListener(new ClickHandler(this, 4));

        findViewById(R.id.refresh_btn).setOnClickListener(new ClickHandler(this, 0));

        // Runs on every creation; the refresh button re-enters the same path when the device was
        // offline.
        startConnectionCheck();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (resumeInstallPending) {
            // On Android O and later the user must allow this app to request package installs. If
            // the user returns from settings without granting it, the flag stays set and the next
            // resume tries again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) return;

            resumeInstallPending = false;
            startInstall();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        UpdateManager manager = updateManager;
        // The reference is swapped under the manager's lock so that code reading activityRef under
        // the same lock never sees a half-updated value; the manager is notified only after the
        // lock is released.
        synchronized (manager.lock) {
            manager.activityRef = new WeakReference<>(this);
        }
        manager.notifyActivity();
    }

    @Override
    public final void onStop() {
        UpdateManager manager = updateManager;
        synchronized (manager.lock) {
            // Clears the reference only if it still points at this instance. A newer
            // SplashActivity can start before this one stops, and it must not be detached.
            if (manager.activityRef.get() == this) {
                manager.activityRef.clear();
            }
        }
        super.onStop();
    }

    public final void startConnectionCheck() {
        if (startupRunning) return;

        // For example, the first run takes token 1; if refresh starts a second run, that run takes
        // token 2, and a task still holding 1 fails consumeStartupRun.
        final int token = ++startupToken;
        installCounter++;
        updateInProgress = false;
        startupRunning = true;

        offlineLayout.setVisibility(View.GONE);
        splashAnimView.setVisibility(View.VISIBLE);
        // Removes any update card from an earlier run, which also makes autoDownloadUpdate and
        // bindUpdateState do nothing until a new card is added.
        updateContainer.removeAllViews();

        // When offline, startupRunning is cleared again so the refresh button can retry; the token
        // has already moved on, so an older task can no longer claim the run.
        if (!RemoteConfigManager.hasValidatedNetwork(this)) {
            startupRunning = false;
            offlineLayout.setVisibility(View.VISIBLE);
            splashAnimView.setVisibility(View.GONE);
            return;
        }

        // Stores is_tv before startup continues; SupportActivity later reads this key to choose
        // the home screen.
        getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("is_tv", isTvDevice())
                .apply();

        AppExecutors.networkExecutor.execute(new StartupTask(this, token, DEFAULT_STATE));
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Called after every resume completes, so an update card that was added while the activity
        // was paused can still start its auto-download.
        autoDownloadUpdate();
    }

    public final void autoDownloadUpdate() {
        // Requires a live activity, a config source and an update card already in the container
        // (child count above zero).
        if (!isActivityAlive() || appContainer == null || updateContainer.getChildCount() == 0) {
            return;
        }

        // Lifecycle states compare by order, so anything before RESUMED stops here.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        AdDecisionManager startupConfig = appContainer.startupSync;
        // Auto-download needs an available update and the update_auto_download flag, which is
        // treated as false when absent.
        if (!startupConfig.isUpdateAvailable() || !startupConfig.getBooleanFlag(false, "update_auto_download")) {
            return;
        }

        String downloadUrl = startupConfig.getFirstString("update_download_url");
        // Only http(s) links with a host and without embedded credentials are downloaded automatically.
        try {
            // Examples: a null or empty value throws MalformedURLException and returns; an ftp
            // link fails the protocol test; an https link with user info fails the check below;
            // only an http(s) link with a host goes on.
            URL url = new URL(downloadUrl == null ? "" : downloadUrl.trim());
            if (!"https".equalsIgnoreCase(url.getProtocol()) && !"http".equalsIgnoreCase(url.getProtocol())
                    || url.getHost().isEmpty()) {
                return;
            }
            if (url.getUserInfo() != null) {
                return;
            }
        } catch (MalformedURLException e) {
            return;
        }

        // The URL passed on is the untrimmed config value; the trim above only affects validation.
        updateManager.startDownload(downloadUrl, true);
    }

    @SuppressLint("SetTextI18n")
    public final void bindUpdateState(UpdateState state) {
        // The update card is expected to be the container's first child; without a card, a state
        // update is ignored.
        View rootView = updateContainer.getChildCount() != 0 ? updateContainer.getChildAt(0) : null;
        if (rootView == null || state == null || appContainer == null) {
            return;
        }

        File apkFile = state.file;
        AdDecisionManager startupConfig = appContainer.startupSync;

        String currentUrl = startupConfig.getFirstString("update_download_url");
        // The states are compared against the current configured link after trimming it, so a
        // state left from an older link is not shown as this update's progress.
        boolean sameUrl = currentUrl != null && currentUrl.trim().equals(state.url);
        // State 2 is always shown as it is, while other states pass through only when sameUrl
        // holds; otherwise they fall back to 1. For example, a finished state 3 for an old link
        // shows as 1, so the user sees Download.
        int displayState = state.state == 2 || sameUrl ? state.state : 1;

        Button actionButton = rootView.findViewById(R.id.updateBtn);
        View downloadLayout = rootView.findViewById(R.id.download_layout);
        ProgressBar progressBar = rootView.findViewById(R.id.download_progress);
        TextView progressTxt = rootView.findViewById(R.id.progress_txt);
        TextView sizeTxt = rootView.findViewById(R.id.size_txt);
        TextView progressPercent = rootView.findViewById(R.id.progress_percent);

        // State 2 means downloading: the button is disabled, its listener removed, and any earlier
        // APK reference dropped.
        if (displayState == 2) {
            downloadedApk = null;
            downloadLayout.setVisibility(View.VISIBLE);
            actionButton.setEnabled(false);
            actionButton.setText("Downloading...");
            actionButton.setOnClickListener(null);
            updateProgressText(progressBar, progressTxt, sizeTxt, progressPercent, state.bytesDone, state.bytesTotal);
        } else if (displayState == 3
                && apkFile != null && apkFile.isFile()) {
            // State 3 is shown as installable only if its file still exists; otherwise it falls to
            // the Download branch.
            downloadedApk = apkFile;
            downloadLayout.setVisibility(View.VISIBLE);
            // Passing the file length for both values shows a full bar at 100%.
            updateProgressText(progressBar, progressTxt, sizeTxt, progressPercent, apkFile.length(), apkFile.length());
            // After startInstall sets updateInProgress, this rebind greys out the button so the
            // user cannot tap Install twice.
            actionButton.setEnabled(!updateInProgress);
            actionButton.setText("Install");
            actionButton.setOnClickListener(new ClickHandler(this, 1));
        } else {
            // Reached for state 1, state 4, any state replaced by 1 above, and a state 3 whose
            // file is missing.
            downloadedApk = null;
            downloadLayout.setVisibility(View.GONE);
            actionButton.setEnabled(true);
            actionButton.setText("Download");
            actionButton.setOnClickListener(new DownloadClickListener(this, rootView, DEFAULT_STATE));

            // State 4 shows a failure toast once per download id.
            if (displayState == 4
                    && state.downloadId != lastFailedDownloadId) {
                lastFailedDownloadId = state.downloadId;
                Toast.makeText(this, "Download failed: ".concat(state.error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses 1048576 bytes per MB. For example, 5242880 of 10485760 bytes shows "5.00 MB", " / 10.00
     * MB" and 50%.
     */
    public static void updateProgressText(ProgressBar progressBar, TextView progressTxt,
                                          TextView sizeTxt, TextView progressPercent,
                                          long bytesDone, long bytesTotal) {
        Locale locale = Locale.US;
        progressTxt.setText(String.format(locale, "%.2f MB", bytesDone / 1048576.0));

        if (bytesTotal > 0L) {
            // The percentage is rounded and clamped to 0..100, so bytesDone larger than bytesTotal
            // still shows 100%.
            int percent = Math.round((bytesDone * 100f) / bytesTotal);
            percent = Math.min(100, Math.max(0, percent));
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setProgress(percent);
            sizeTxt.setText(" / " + String.format(locale, "%.2f MB", bytesTotal / 1048576.0));
            progressPercent.setText(percent + "%");
        } else {
            // A total of zero or less means the size is unknown, so the bar spins and no
            // percentage is shown.
            progressBar.setIndeterminate(true);
            sizeTxt.setText(" / ...");
            progressPercent.setText("");
        }
    }

    /**
     * Manual download from the Download button; unlike the auto path it neither validates the link
     * nor requires an update flag.
     */
    public final void startUpdateDownload() {
        // Does nothing while a download is already running (state 2).
        if (updateManager.getState().state == 2) return;

        String downloadUrl = appContainer.startupSync.getFirstString("update_download_url");
        if (TextUtils.isEmpty(downloadUrl)) {
            Toast.makeText(this, "Update APK link not configured.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Drops the old file reference so it cannot be installed while the new download runs.
        downloadedApk = null;
        updateManager.startDownload(downloadUrl, false);
    }

    public final boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Returns an empty set for a null PackageInfo.
     */
    public static HashSet<String> collectSignatureHashes(PackageInfo packageInfo)
            throws NoSuchAlgorithmException {
        HashSet<String> hashes = new HashSet<>();
        if (packageInfo == null) return hashes;

        // From API 28 the current APK signers in signingInfo are used; older releases, or a
        // missing signingInfo, use the legacy signatures array.
        if (Build.VERSION.SDK_INT >= 28 && packageInfo.signingInfo != null) {
            addSha256Signatures(hashes, packageInfo.signingInfo.getApkContentsSigners());
        } else {
            addSha256Signatures(hashes, packageInfo.signatures);
        }
        return hashes;
    }

    /**
     * Each non-null signature becomes 64 lowercase hex characters; identical signers collapse into
     * one set entry.
     */
    public static void addSha256Signatures(HashSet<String> out, Signature[] signatures)
            throws NoSuchAlgorithmException {
        if (signatures == null) return;

        for (Signature signature : signatures) {
            if (signature == null) continue;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
                // Masking with 0xFF makes the byte unsigned, so a byte of -1 prints as "ff"
                // instead of a negative value.
                builder.append(String.format(Locale.US, "%02x", value & 0xFF));
            }
            out.add(builder.toString());
        }
    }

    /**
     * Returns true at most once per run: the token must match the newest startupToken and
     * startupRunning must still be set, and clearing it makes a repeated call with the same token
     * return false.
     */
    public final boolean consumeStartupRun(int token) {
        if (token != startupToken || !startupRunning) return false;
        startupRunning = false;
        return true;
    }

    /**
     * A device counts as a TV if the current UI mode is television or if it reports either of the
     * two TV system features.
     */
    public final boolean isTvDevice() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        boolean tvModeActive = uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        boolean tvFeature = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || getPackageManager().hasSystemFeature("com.google.android.tv");
        return tvModeActive || tvFeature;
    }

    /**
     * Writes is_tv again before leaving, then finishes so that Back does not return to the splash
     * screen.
     */
    public final void openHome() {
        boolean isTv = isTvDevice();
        getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("is_tv", isTv)
                .apply();
        Class<?> destination = isTv ? TvActivity.class : MainActivity.class;
        startActivity(new Intent(this, destination));
        finish();
    }

    public final void startInstall() {
        if (updateInProgress) return;

        if (downloadedApk == null || !downloadedApk.exists()) {
            Toast.makeText(this, "Please download the update first.", Toast.LENGTH_SHORT).show();
            return;
        }

        File apkFile = downloadedApk;
        // The counter and the download id captured now go to InstallTask alongside the file.
        int token = ++installCounter;
        long downloadId = updateManager.getState().downloadId;
        updateInProgress = true;
        // Rebinding after updateInProgress is set disables the Install button while the disk task
        // runs.
        bindUpdateState(updateManager.getState());
        AppExecutors.diskExecutor.execute(new InstallTask(this, apkFile, token, downloadId));
    }

    /**
     * View mode uses ACTION_VIEW with the APK MIME type; otherwise ACTION_INSTALL_PACKAGE with
     * EXTRA_NOT_UNKNOWN_SOURCE.
     */
    public static Intent buildInstallIntent(Uri apkUri, boolean viewMode) {
        Intent intent = new Intent(viewMode ? Intent.ACTION_VIEW : Intent.ACTION_INSTALL_PACKAGE);
        if (viewMode) {
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setData(apkUri);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The URI is also placed in ClipData so the read-permission grant from the flags reaches
        // the installer.
        intent.setClipData(ClipData.newRawUri("APK update", apkUri));
        return intent;
    }

    /**
     * Tries the primary intent, then the fallback, then general Settings; the warning is logged
     * and shown only when all of them fail.
     */
    public final void launchSettingsOrWarn(Intent primaryIntent, Intent fallbackIntent, String warningMessage) {
        if (tryStartActivity(primaryIntent)) return;
        if (tryStartActivity(fallbackIntent)) return;
        // Skips the general Settings attempt when the fallback was already that intent.
        if (!Settings.ACTION_SETTINGS.equals(fallbackIntent.getAction()) && tryStartActivity(new Intent(Settings.ACTION_SETTINGS))) {
            return;
        }
        Log.w(TAG, warningMessage);
        Toast.makeText(this, warningMessage, Toast.LENGTH_LONG).show();
    }

    public final boolean tryStartActivity(Intent intent) {
        try {
            // Checking resolveActivity first avoids starting an intent that no activity handles;
            // the catch blocks cover activities that disappear or refuse the launch.
            if (intent.resolveActivity(getPackageManager()) == null) {
                return false;
            }
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            Log.w(TAG, "Settings activity not found for intent: " + intent, ex);
            return false;
        } catch (SecurityException ex) {
            Log.w(TAG, "Settings activity blocked for intent: " + intent, ex);
            return false;
        }
    }

}
