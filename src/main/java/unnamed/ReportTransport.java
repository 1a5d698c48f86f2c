/*
 * Crash report transport of LinkResolver's Crashlytics role. No report backend is part of this
 * app, so send only logs the report it was given.
 */
package unnamed;

import android.util.Log;

public class ReportTransport {
    public final String name;
    public final PayloadEncoding encoding;
    public final Object encoder;

    public ReportTransport(String name, PayloadEncoding encoding, Object encoder) {
        this.name = name;
        this.encoding = encoding;
        this.encoder = encoder;
    }

    public void send(SessionReport report) {
        Log.d("FirebaseCrashlytics", "No transport for report " + report.sessionId);
    }
}
