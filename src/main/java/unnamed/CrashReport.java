/*
 * A stored crash report of LinkResolver's Crashlytics role: its JSON text and the install id and
 * auth token it carries.
 */
package unnamed;

public class CrashReport {
    public String json;
    public String installId;
    public String authToken;

    public CrashReportBuilder toBuilder() {
        CrashReportBuilder builder = new CrashReportBuilder();
        builder.json = json;
        builder.installId = installId;
        builder.authToken = authToken;
        return builder;
    }
}
