/*
 * Install-id source of LinkResolver's Crashlytics role (IdManager): hands out the install id and
 * auth token it was given.
 */
package unnamed;

public class InstallIdProvider {
    public String installId;
    public String authToken;

    public InstallIds getInstallIds(boolean refresh) {
        return new InstallIds(installId, authToken);
    }
}
