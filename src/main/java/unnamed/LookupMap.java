/*
 * Map from AppCompat menus to their platform wrappers (androidx.collection SimpleArrayMap).
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

public class LookupMap extends SimpleArrayMap<Object, Object> {
}
