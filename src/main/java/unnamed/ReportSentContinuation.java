/*
 * Runs after a crash report was handed off: deletes the report's file so it is not sent again
 * (Crashlytics onReportSendComplete). The task's result tells whether a report was handled.
 */
package unnamed;

public class ReportSentContinuation implements TaskContinuation {
    public final LinkResolver owner;

    public ReportSentContinuation(LinkResolver owner) {
        this.owner = owner;
    }

    @Override
    public PendingTask then(Object value) {
        if (value instanceof SessionReport) {
            ((SessionReport) value).file.delete();
            return PendingTask.forResult(true);
        }
        return PendingTask.forResult(false);
    }
}
