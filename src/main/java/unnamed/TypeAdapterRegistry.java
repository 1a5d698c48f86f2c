/*
 * Keeps two class-to-encoder maps, typeAdapters and hierarchyAdapters, and putting a class into
 * one map removes it from the other, so each class appears in at most one. The defaults place
 * String, Boolean and Date in hierarchyAdapters. The shared objectAdapter is the default object
 * adapter, and serializeNulls starts false.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements AdapterRegistry {
    public static final FallbackAdapter objectAdapter = new FallbackAdapter(0);
    public static final ValueWriter stringAdapter = new ValueWriter(0);
    public static final ValueWriter booleanAdapter = new ValueWriter(1);
    public static final DateAdapter dateAdapter = new DateAdapter();
    public final HashMap typeAdapters;
    public final HashMap hierarchyAdapters;
    public final FallbackAdapter defaultObjectAdapter;
    public boolean serializeNulls;

    public TypeAdapterRegistry() {
        HashMap hashMap = new HashMap();
        this.typeAdapters = hashMap;
        HashMap hashMap2 = new HashMap();
        this.hierarchyAdapters = hashMap2;
        this.defaultObjectAdapter = objectAdapter;
        this.serializeNulls = false;
        hashMap2.put(String.class, stringAdapter);
        hashMap.remove(String.class);
        hashMap2.put(Boolean.class, booleanAdapter);
        hashMap.remove(Boolean.class);
        hashMap2.put(Date.class, dateAdapter);
        hashMap.remove(Date.class);
    }

    public final AdapterRegistry registerTypeAdapter(Class type, Encoder encoder) {
        HashMap hashMap = this.typeAdapters;
        hashMap.put(type, encoder);
        // Removing type from hierarchyAdapters leaves the new encoder as the only entry for it,
        // which replaces a default such as the one for String.
        TypeAdapterRegistry.this.hierarchyAdapters.remove(type);
        return this;
    }
}
