/*
 * App data passed to LinkResolver.create for the crash report builder (Crashlytics role); only carried along.
 */
package unnamed;

public class AppMetadata {
}
