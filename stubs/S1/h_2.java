/*
 * Stand-in for S1.h_2, the outside ad SDK's data manager that hands CoreAdControl.apply its
 * fetcher (i) and the ad configuration to update (b). The SDK is not served: its fetcher reaches
 * no ads-config server and always fails, so CoreAdControl keeps ads switched off.
 */
package S1;

import org.json.JSONObject;

public final class h_2 {
    public final Fetcher i = new Fetcher();
    public final JSONObject b = new JSONObject();

    public static final class Fetcher {
        public String f(String url) {
            throw new IllegalStateException("No ads-config server here: " + url);
        }
    }
}
