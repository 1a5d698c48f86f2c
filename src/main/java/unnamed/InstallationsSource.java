/*
 * Installations source passed to LinkResolver.create (Crashlytics role); only carried along.
 */
package unnamed;

public class InstallationsSource {
}
