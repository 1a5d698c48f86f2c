/*
 * Key-value data held for a later submission (DispatchRunnable3 mode 28, PrioritizedItem): toMap
 * gives an unmodifiable copy taken under the lock, so later changes don't show through.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Payload {
    public final Map<String, String> entries = new HashMap<>();

    public synchronized Map<String, String> toMap() {
        return Collections.unmodifiableMap(new HashMap<>(entries));
    }
}
