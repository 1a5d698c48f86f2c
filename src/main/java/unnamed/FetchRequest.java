/*
 * Where a PendingFetch submits its data (DispatchRunnable3 case 28): the client and the key.
 */
package unnamed;

public class FetchRequest {
    public final Object client;
    public final Object key;

    public FetchRequest(RequestClient client, String key) {
        this.client = client;
        this.key = key;
    }
}
