/*
 * Opens an externally supplied media URI for playback. It finishes at once when the intent has no
 * data URI, no scheme, or a scheme outside the accepted set. Otherwise it advances the openCount
 * generation counter and hands the URI, the intent's MIME type and its masked flags to an
 * ExternalPlaybackTask on the shared background executor. onDestroy also advances openCount, so
 * after destruction the generation passed to the task no longer equals the activity's current
 * count.
 */
package app.welnoro.tv.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

import unnamed.AppExecutors;
import unnamed.ExternalPlaybackTask;

public final class ExternalPlaybackActivity extends Activity {
    public static final int DEFAULT_FLAGS = 0x00000000;

    public int openCount;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = this.getIntent();
        Uri uri = (intent == null) ? null : intent.getData();
        // A null intent leaves uri null, so this check also covers launches without an intent.
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            this.finish();
            return;
        } else {
            // Lower-casing with Locale.US makes the match case-insensitive, so "HTTPS" becomes
            // "https" and is accepted.
            final String scheme = uri.getScheme().toLowerCase(Locale.US);
            if (!( "http".equals(scheme) || "https".equals(scheme) || "rtsp".equals(scheme)
                        || "rtspt".equals(scheme) || "file".equals(scheme)
                        || "content".equals(scheme) )) {
                this.finish();
                return;
            }
        }
        // The counter is also bumped on destroy; the task receives the value current at launch.
        int generation = this.openCount + 1;
        this.openCount = generation;
        String mimeType = intent.getType();
        // Keeps only the read-URI grant bit and drops every other launch flag.
        int behaviorFlags = intent.getFlags() & 1 /* Intent.FLAG_GRANT_READ_URI_PERMISSION */;
        AppExecutors.executor.execute(new ExternalPlaybackTask(this, generation, uri, mimeType, behaviorFlags, 0));
    }

    @Override
    public final void onDestroy() {
        openCount += 1;
        super.onDestroy();
    }
}
