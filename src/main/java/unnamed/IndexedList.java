/*
 * Mutable holder pairing an int index with a raw, growable item list.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedList {
    public int index;
    public final ArrayList items = new ArrayList<>();
}
