/*
 * Report settings passed to LinkResolver.create for the report store (Crashlytics role); only carried along.
 */
package unnamed;

public class ReportSettings {
}
