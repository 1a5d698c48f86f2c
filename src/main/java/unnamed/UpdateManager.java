/*
 * The app update download manager (a singleton shared with the splash screen). activityRef is the
 * splash screen it reports to, changed and read under lock; state reports for a screen that is no
 * longer the tracked one are dropped (DispatchRunnable2 kind 17). startDownload fetches the
 * update APK with HttpURLConnection into files/updates on the network pool and reports each
 * UpdateState (downloading with progress, downloaded, failed) to the tracked splash screen.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import app.welnoro.tv.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
    /** The process-wide manager, created by the first SplashActivity. */
    public static volatile UpdateManager instance;
    public final Object lock = new Object();
    public WeakReference activityRef = new WeakReference(null);
    public final Context appContext;
    /** The latest reported state; replaced (never changed) under lock. */
    public UpdateState state = new UpdateState();
    public long lastDownloadId;

    public UpdateManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public UpdateState getState() {
        synchronized (lock) {
            return state;
        }
    }

    /** Posts the current state to the tracked splash screen, if there is one. */
    public void notifyActivity() {
        Object activity;
        UpdateState current;
        synchronized (lock) {
            activity = activityRef.get();
            current = state;
        }
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).runOnUiThread(new DispatchRunnable2(this, activity, current, 17));
        }
    }

    private void report(UpdateState next) {
        synchronized (lock) {
            state = next;
        }
        notifyActivity();
    }

    /**
     * Starts downloading the APK at url unless a download is running. An automatic start is
     * also skipped when this link was already downloaded (file still there) or already failed, so
     * the splash screen does not fetch it again on every state report.
     */
    public void startDownload(String url, boolean automatic) {
        final String link = url == null ? "" : url.trim();
        final long downloadId;
        synchronized (lock) {
            if (state.state == 2) return;
            if (automatic && link.equals(state.url)
                    && (state.state == 4 || (state.state == 3 && state.file != null && state.file.isFile()))) {
                return;
            }
            downloadId = ++lastDownloadId;
            state = new UpdateState(2, link, null, 0L, 0L, downloadId, null);
        }
        notifyActivity();
        AppExecutors.networkIO.execute(() -> download(link, downloadId));
    }

    /** Downloads into files/updates/update.apk through a temporary file, reporting progress. */
    private void download(String link, long downloadId) {
        File dir = new File(appContext.getFilesDir(), "updates");
        File target = new File(dir, "update.apk");
        File partial = new File(dir, "update.apk.part");
        HttpURLConnection connection = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            connection = (HttpURLConnection) new URL(link).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code);
            long total = connection.getContentLengthLong();
            long done = 0L;
            long lastReport = 0L;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= 250L) {
                        lastReport = now;
                        report(new UpdateState(2, link, null, done, total, downloadId, null));
                    }
                }
            }
            if (total > 0L && done != total) throw new IOException("Incomplete download");
            if (target.exists() && !target.delete()) throw new IOException("Cannot replace " + target);
            if (!partial.renameTo(target)) throw new IOException("Cannot save " + target);
            report(new UpdateState(3, link, target, done, done, downloadId, null));
        } catch (Exception e) {
            partial.delete();
            String message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            report(new UpdateState(4, link, null, 0L, 0L, downloadId, message));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
