/*
 * Install id and auth token pair of LinkResolver's Crashlytics role.
 */
package unnamed;

public class InstallIds {
    public final String installId;
    public final String authToken;

    public InstallIds(String installId, String authToken) {
        this.installId = installId;
        this.authToken = authToken;
    }
}
