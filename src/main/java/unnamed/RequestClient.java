/*
 * Sends key-value data under a key for a request id (DispatchRunnable3 case 28).
 */
package unnamed;

import java.util.Map;

public interface RequestClient {
    void submit(String key, Map map, String requestId);
}
