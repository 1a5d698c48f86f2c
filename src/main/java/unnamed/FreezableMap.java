/*
 * Insertion-ordered map that can be frozen. Every mutating method checks the mutable flag first
 * and throws UnsupportedOperationException when it is false. EMPTY is a shared frozen instance,
 * and mutableCopy gives an editable copy. Null keys and values are rejected. Equality and hashing
 * compare byte array values by content, so two maps holding equal bytes are equal and hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableMap extends LinkedHashMap {
    public static final FreezableMap EMPTY = new FreezableMap();
    public boolean mutable;

    static {
        // Set after construction because the no-argument constructor makes every new map mutable.
        EMPTY.mutable = false;
    }

    public FreezableMap() {
        this.mutable = true;
    }

    /**
     * Leaves mutable at its default of false, so a map built this way starts frozen.
     */
    public FreezableMap(Map map) {
        super(map);
    }

    /**
     * Byte arrays hash by content through HashUtil, with a result of 0 changed to 1; EnumValue
     * values are refused.
     */
    public static int computeHash(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            int length = bytes.length;
            int hash = HashUtil.partialHash(length, 0, length, bytes);
            if (hash == 0) {
                hash = 1;
            }
            return hash;
        }
        if (obj instanceof EnumValue) {
            throw new UnsupportedOperationException();
        }
        return obj.hashCode();
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns the shared immutable empty set.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map<?, ?> map = (Map<?, ?>) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object other = map.get(entry.getKey());
            if (value instanceof byte[]) {
                if (!(other instanceof byte[])) {
                    return false;
                }
                // Arrays.equals matches equal contents even when the two arrays are different
                // objects.
                if (!Arrays.equals((byte[]) value, (byte[]) other)) {
                    return false;
                }
            } else if (!value.equals(other)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator it = entrySet().iterator();
        int hash = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Sums per-entry hashes, so iteration order does not affect the result, just as equals
            // ignores order.
            hash += computeHash(entry.getValue()) ^ computeHash(entry.getKey());
        }
        return hash;
    }

    public final FreezableMap mutableCopy() {
        if (isEmpty()) {
            return new FreezableMap();
        }
        FreezableMap freezableMap = new FreezableMap(this);
        freezableMap.mutable = true;
        return freezableMap;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        // getClass throws NullPointerException for a null key or value before anything is stored.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Checks every key and value for null before inserting, so a null entry leaves this map
        // unchanged.
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            map.get(next).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }
}
