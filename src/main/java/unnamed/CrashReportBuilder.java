/*
 * Builder of CrashReport (Crashlytics CrashlyticsReport.Builder).
 */
package unnamed;

public class CrashReportBuilder {
    public String json;
    public String installId;
    public String authToken;

    /**
     * Puts the json, install id and auth token into a new CrashReport; CrashReport.toBuilder does
     * the reverse, so a report round-trips through the builder unchanged.
     */
    public CrashReport build() {
        CrashReport report = new CrashReport();
        report.json = json;
        report.installId = installId;
        report.authToken = authToken;
        return report;
    }
}
