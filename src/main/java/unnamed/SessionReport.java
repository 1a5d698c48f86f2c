/*
 * A crash report with the session id and the file it was read from.
 */
package unnamed;

import java.io.File;

public class SessionReport {
    public final CrashReport report;
    public final String sessionId;
    public final File file;

    public SessionReport(CrashReport report, String sessionId, File file) {
        this.report = report;
        this.sessionId = sessionId;
        this.file = file;
    }
}
