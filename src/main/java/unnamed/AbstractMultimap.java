/*
 * Base for a map from keys to collections of values, built on a Map view that is created lazily.
 * The entries, key-set and map views are each made by a subclass hook on first request and then
 * cached in transient fields, so later calls return the same object. containsValue, remove,
 * equals, hashCode and toString all read through asMap. Two multimaps are therefore equal when
 * their map views are equal, whatever their concrete classes.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimap implements com.google.common.collect.Multimap {
    public transient Collection entriesView;
    public transient Set keySetView;
    public transient Collection valuesView;
    public transient Map map;

    public AbstractMultimap() {
    }

    public AbstractMultimap(int i) {
    }

    /**
     * Scans each key's collection in turn, so the cost grows with the total number of values.
     */
    public boolean containsValue(Object value) {
        Iterator iterator = asMap().values().iterator();

        while (iterator.hasNext()) {
            if (((Collection) iterator.next()).contains(value)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Collection entries() {
        Collection entries = this.entriesView;

        if (entries == null) {
            entries = createEntries();
            this.entriesView = entries;
        }

        return entries;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof com.google.common.collect.Multimap) {
            return asMap().equals(((com.google.common.collect.Multimap) obj).asMap());
        }

        return false;
    }

    @Override
    public Map asMap() {
        Map map = this.map;

        if (map == null) {
            map = createAsMap();
            this.map = map;
        }

        return map;
    }

    /**
     * Agrees with equals, since both depend only on the map view.
     */
    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public Set keySet() {
        Set keys = this.keySetView;

        if (keys == null) {
            keys = createKeySet();
            this.keySetView = keys;
        }

        return keys;
    }

    @Override
    public boolean remove(Object key, Object value) {
        // Removes one matching value from the key's collection; a missing key yields false without
        // creating a collection.
        Collection collection = (Collection) asMap().get(key);

        return collection != null && collection.remove(value);
    }

    @Override
    public final String toString() {
        return asMap().toString();
    }

    public abstract Map createAsMap();

    public abstract Set createKeySet();

    public abstract Iterator createEntryIterator();

    public abstract Collection createEntries();
}
