/*
 * Maps each item of a list for CallbackAdapter.combine: with a MappingFunction as source, the item
 * is passed through it; the key (the combine's first value) is paired with each result.
 */
package unnamed;

import java.util.AbstractMap;

public final class ItemMapper implements MappingFunction {
    public final Object source;
    public final Object key;

    public ItemMapper(Object source, Object key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public Object apply(Object item) {
        Object value = source instanceof MappingFunction ? ((MappingFunction) source).apply(item) : item;
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
