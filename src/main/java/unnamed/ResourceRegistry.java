/*
 * Keeps ViewModels in insertion order; clearAll clears each one, then empties the map.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ResourceRegistry {
    public final LinkedHashMap entries = new LinkedHashMap<>();

     public final void clearAll() {
           for (ViewModel vm : (Collection<ViewModel>) entries.values()) vm.clear();
            entries.clear();
    }
}
