/*
 * Installs a downloaded update (SplashActivity, APK file, install token, download id). On the disk
 * executor it checks the file: a readable APK of this app's package, signed by the same signers as
 * the installed app. Back on the UI thread, and only while the token is still the newest install
 * request and the download unchanged, it asks for the install-unknown-apps permission when needed
 * (the install resumes on return) or hands the APK to the system installer.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.welnoro.tv.activities.SplashActivity;

import java.io.File;
import java.util.HashSet;

public final class InstallTask implements Runnable {
    public final SplashActivity activity;
    public final File apkFile;
    public final int token;
    public final long downloadId;

    public InstallTask(SplashActivity activity, File apkFile, int token, long downloadId) {
        this.activity = activity;
        this.apkFile = apkFile;
        this.token = token;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        String problem = verify();
        activity.runOnUiThread(() -> finish(problem));
    }

    /** Null when the file may be installed, else the reason it may not. */
    private String verify() {
        try {
            if (!apkFile.isFile()) return "The downloaded update is missing.";
            PackageManager pm = activity.getPackageManager();
            int flags = Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), flags);
            if (archive == null) return "The downloaded update is not a valid APK.";
            if (!activity.getPackageName().equals(archive.packageName)) return "The downloaded update is for another app.";
            HashSet<String> installed = SplashActivity.collectSignatureHashes(pm.getPackageInfo(activity.getPackageName(), flags));
            HashSet<String> update = SplashActivity.collectSignatureHashes(archive);
            if (!installed.isEmpty() && !installed.equals(update)) return "The downloaded update has a different signature.";
            return null;
        } catch (Exception e) {
            return "The downloaded update could not be checked.";
        }
    }

    private void finish(String problem) {
        if (!activity.isActivityAlive() || token != activity.installCounter
                || activity.updateManager.getState().downloadId != downloadId) {
            return;
        }
        activity.updateInProgress = false;
        activity.bindUpdateState(activity.updateManager.getState());
        if (problem != null) {
            Toast.makeText(activity, problem, Toast.LENGTH_LONG).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            activity.resumeInstallPending = true;
            activity.launchSettingsOrWarn(
                    new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())),
                    new Intent(Settings.ACTION_SECURITY_SETTINGS),
                    "Allow this app to install unknown apps to update it.");
            return;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
        } catch (IllegalArgumentException noProvider) {
            uri = Uri.fromFile(apkFile);
        }
        if (!activity.tryStartActivity(SplashActivity.buildInstallIntent(uri, false))
                && !activity.tryStartActivity(SplashActivity.buildInstallIntent(uri, true))) {
            Toast.makeText(activity, "No installer is available for the update.", Toast.LENGTH_LONG).show();
        }
    }
}
