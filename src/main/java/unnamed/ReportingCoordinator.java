/*
 * Session reporting coordinator of the Crashlytics role: holds the report store (persistence).
 */
package unnamed;

public class ReportingCoordinator {
    public Object persistence;
}
