/*
 * Completion source of one crash report's send task.
 */
package unnamed;

public class ReportTaskSource extends TaskSource {
}
