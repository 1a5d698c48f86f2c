/*
 * Item handles of a selection controller by item key (DispatchRunnable2 kind 13).
 */
package unnamed;

import android.util.SparseArray;

public class ItemRegistry {
    public final Cache cache = new Cache();

    public static class Cache {
        public final SparseArray items = new SparseArray();
    }
}
