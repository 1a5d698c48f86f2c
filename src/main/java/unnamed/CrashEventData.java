/*
 * Data of a crash event (Crashlytics CrashlyticsReport.Session.Event): log, app part and rollouts.
 */
package unnamed;

public class CrashEventData {
    public Object log;
    public CrashApp app;
    public Object rollouts;
}
