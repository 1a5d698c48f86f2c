/*
 * Crash controller state read by SourceConfig's send-decision role (CrashlyticsController): the
 * file store, the reporting coordinator, the data-collection gate, the background worker and the
 * source completed once unsent reports are handled.
 */
package unnamed;

public class CrashController {
    public static final CrashFileFilter CRASH_FILE_FILTER = new CrashFileFilter();

    public FileHelper fileStore;
    public ReportingCoordinator reportingCoordinator = new ReportingCoordinator();
    public CollectionGate dataCollection = new CollectionGate();
    public WorkerExecutor backgroundWorker = new WorkerExecutor();
    public TaskSource unsentReportsHandled = new TaskSource();
}
