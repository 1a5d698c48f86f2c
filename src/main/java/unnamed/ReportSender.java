/*
 * Crash report sender of LinkResolver's Crashlytics role (DataTransportCrashlyticsReportSender).
 * The endpoint parts are left empty: this app has no report backend.
 */
package unnamed;

public class ReportSender {
    public static final ReportJsonTransform TRANSFORM = new ReportJsonTransform();
    public static final String ENDPOINT_PREFIX = "";
    public static final String ENDPOINT_SUFFIX = "";
    public static final Object REPORT_ENCODER = null;

    public final ReportQueue queue;

    public ReportSender(ReportQueue queue) {
        this.queue = queue;
    }
}
